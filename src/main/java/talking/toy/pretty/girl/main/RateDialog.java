/*
 * Dialog with rate, share and close buttons, whose layout and listeners are set up in onCreate. It
 * also builds a recommendation message that names the app and links its store page by package
 * name.
 */
package talking.toy.pretty.girl.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.freegame.shuangyingzjanzhi.R;

public class RateDialog extends AlertDialog {

	Button btnRate;
	Button btnShare;
	Button btnClose;
	MainActivity mContext;
	View dialogView;
	String msg;
	TextView txt;

	/**
	 * The context is cast to MainActivity, so this dialog can only be constructed from that
	 * activity; any other context throws ClassCastException.
	 */
	protected RateDialog(Context context) {
		super(context);
		mContext=(MainActivity)context;
	}
	@Override
	public void onCreate(Bundle data){
		super.onCreate(data);
		LayoutInflater inflater = this.getLayoutInflater();
		dialogView = inflater.inflate(R.layout.rate, null);
		setContentView(dialogView);
		//initialize message
		msg="The app of "+mContext.getString(R.string.app_name)+" is an application that repeats everything you say with a funny voice. You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id="+mContext.getApplication().getPackageName()+" ";
		txt=new TextView(mContext);
		txt.setText(msg);
		//initialize button
		btnRate=findViewById(R.id.rateBtn);
		btnRate.setOnClickListener(new RateClickListener(RateDialog.this));
		btnShare=findViewById(R.id.shareBtn);
		btnShare.setOnClickListener(new ShareClickListener(RateDialog.this));
		btnClose=findViewById(R.id.closeBtn);
		btnClose.setOnClickListener(new RateDialogCloseListener(RateDialog.this));
	}

}
