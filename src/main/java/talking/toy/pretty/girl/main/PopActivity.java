/*
 * Shows a picture built from an asset image and a background asset, then lets the user share it,
 * pass it to the puzzle screen, or close. The asset path arrives as the "bmpValue" intent extra.
 * onCreate loads both images with getImage, combines them, and keeps the result in bitmap for
 * onClick. Sharing stores the picture in the device image store and sends its URI with a linked
 * caption.
 */
package talking.toy.pretty.girl.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.freegame.shuangyingzjanzhi.R;

import java.io.BufferedInputStream;

import talking.toy.pretty.girl.ApplicationBitmap;
import talking.toy.pretty.girl.puzzle.PuzzleActivity;
import talking.toy.pretty.girl.utils.PictureCombining;

public class PopActivity extends Activity implements OnClickListener {

	ImageView image;
	ImageView shareButton;
	ImageView puzzleButton;
	ImageView closeButton;
	TextView text;
	Bitmap bitmap;
	Bitmap bitmapBg;
	String fileName;
	ApplicationBitmap applicationBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture);

		// This view is never added to the layout; it only holds the caption that the share branch
		// reads.
		text = new TextView(this);

		// The caption is the app name, a dash and a fixed 29-character phrase, and both spans
		// start at the fixed offset 23, so what gets styled depends on the name length. For
		// example, a 10-character name gives 40 characters, and the link covers the last 17, " App
		// for android."
		SpannableString spanText = new SpannableString(getResources().getString(R.string.app_name) +"-"+"More Talking App for android.");
		
		spanText.setSpan(new URLSpan("https://play.google.com/store/apps/details?id=com.example.times.dog1.all"), 23, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanText.setSpan(new StyleSpan(Typeface.ITALIC), 23, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		text.setText(spanText);
		text.setMovementMethod(LinkMovementMethod.getInstance());


		fileName = getIntent().getStringExtra("bmpValue");

		bitmap = getImage(fileName);
		// Both loads read from the app's assets; either may come back null if the asset cannot be
		// opened or decoded.
		bitmapBg = getImage("drawable/bg.jpg");
		PictureCombining pictureCombining = new PictureCombining(this);

		// From here on, bitmap is the combined picture, which both share and the puzzle use.
		bitmap = pictureCombining.pictureCombining(bitmapBg,bitmap);
		image = findViewById(R.id.image);
		image.setImageBitmap(bitmap);
		shareButton = findViewById(R.id.shareto);
		shareButton.setOnClickListener(this);
		puzzleButton = findViewById(R.id.saveto);
		puzzleButton.setOnClickListener(this);
		closeButton = findViewById(R.id.closeto);
		closeButton.setOnClickListener(this);

		// The application object is cast to ApplicationBitmap, so the app must declare that class
		// as its application or this line throws.
		applicationBitmap = (ApplicationBitmap)getApplicationContext();
	}
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.shareto:
			// Writes the combined picture to the shared image store and returns its URI as a
			// string, or null when the store takes nothing; then this screen stays as it is.
			String bmpName=MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
			if (bmpName == null) {
				break;
			}
			Uri bmpUri = Uri.parse(bmpName);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + "  Picture");
			sendIntent.putExtra(Intent.EXTRA_TEXT, text.getText());
			sendIntent.setType("image/*");
			sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
			startActivity(Intent.createChooser(sendIntent, getTitle()));
			finish();
			break;

		case R.id.saveto:
			// The intent carries no extras, so the puzzle screen gets the picture and its asset
			// path through the application object; both setters run before the activity starts.
			applicationBitmap.setmBitmap(bitmap);
			applicationBitmap.setFileName(fileName);

			Intent intent = new Intent(this, PuzzleActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.closeto:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the named asset, decodes it and closes the stream in every case. Returns null when
	 * opening fails or the data is not a decodable image, and ignores errors while closing.
	 */
	private Bitmap getImage(String fileName)
	{
		Bitmap bitmap = null;
		BufferedInputStream bufferedInputStream = null;
		try {
			bufferedInputStream = new BufferedInputStream(getAssets().open(fileName));
			bitmap = BitmapFactory.decodeStream(bufferedInputStream);
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			if (bufferedInputStream != null){
				try {
					bufferedInputStream.close();
				}catch (Exception ee){}
			}
		}
		return bitmap;
	}

}
