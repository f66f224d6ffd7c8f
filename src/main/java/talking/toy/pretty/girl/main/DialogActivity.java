/*
 * Builds its screen in code: a ListView over the library string array. Its clicks and selections
 * go to listeners that are given this activity, so they can reach mLibraryList and pictureIndex.
 */
package talking.toy.pretty.girl.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.freegame.shuangyingzjanzhi.R;

import java.util.Arrays;
import java.util.List;

/** The More screen: the other apps, each opening its store page. */
public class DialogActivity extends Activity {
	int pictureIndex;
	/** In the order that MarketItemClickListener maps positions to packages. */
	List<String> mLibraryList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arrays.asList gives a fixed-size list, so entries cannot be added or removed later.
		mLibraryList = Arrays.asList(getResources().getStringArray(R.array.library));
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mLibraryList));
		list.setOnItemClickListener(new MarketItemClickListener(this));
		list.setOnItemSelectedListener(new PictureIndexSelectListener(this));
		setContentView(list);
	}
}
