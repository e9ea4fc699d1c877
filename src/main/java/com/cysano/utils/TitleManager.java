/*
 * Configures a shared title bar inside a given view. Each public setTitle method first looks up
 * the five title widgets by id, then shows or hides each one and fills in the image resource, text
 * and color for its layout variant. The widgets it finds are kept in static fields shared by all
 * callers, so after any layout call they point at the bar of the most recently passed view until
 * the next call. The getters expose those widgets so a caller can attach listeners or make further
 * changes. The getters return null before the first lookup, and the setters replace a cached
 * widget without touching any view.
 */
package com.cysano.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zngkdt.R;

/*
 * 标题栏管理类，设置标题栏中的左中右对象的相关属性，但是关于这些而对象的东西虽然图片的资源还是要自己传进来
 * 注意不是所有的都需要进行设置，也有些不需要进行设置，这个只是在自己的那个布局文件中的xml中
 * 设置gone和visible
 * 
 * */
public class TitleManager {
	/**
	 * These five fields hold the widgets found by initAllwidget in the last view passed in, and
	 * each layout call overwrites all of them.
	 */
	private static TextView left;
	private static TextView center;
	private static TextView right;
	private static ImageView left_image;
	private static ImageView right_image;

	/*
	 * 第一类型
	 * 
	 * 左图，中文
	 */

	public static void setTitleHintLeftTextAndRight(View view, String centertext, int centertextcolor, int leftpic) {
		// The lookup must come first so the visibility calls below act on this view's widgets, not
		// on those left by a previous caller.
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		// Only the left image and the center text stay visible; both side text views and the right
		// image are gone.
		left_image.setVisibility(View.VISIBLE);
		right_image.setVisibility(View.GONE);
		center.setVisibility(View.VISIBLE);

		left_image.setImageResource(leftpic);
		center.setText(centertext);
		center.setTextColor(centertextcolor);
	}

	/*
	 * 第二类型
	 * 
	 * 左图，中文，右文字
	 */
	public static void setTitleHintLeftTextAndRightImage(View view, String centertext, int centertextcolor, int leftpic,
			String rightText, int righttextcolor) {
		initAllwidget(view);
		left.setVisibility(View.GONE);
		// Here the right side is the text view, filled from rightText and righttextcolor, while
		// the right image stays hidden.
		right.setVisibility(View.VISIBLE);
		left_image.setVisibility(View.VISIBLE);
		right_image.setVisibility(View.GONE);
		center.setVisibility(View.VISIBLE);

		left_image.setImageResource(leftpic);
		center.setText(centertext);
		center.setTextColor(centertextcolor);
		right.setText(rightText);
		right.setTextColor(righttextcolor);
	}

	/*
	 * 第三类型
	 * 
	 * 左图，中文，右图
	 */
	public static void setTitleHintLeftTextAndRightText(View view, String centertext, int centertextcolor, int leftpic,
			int rightimage) {
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		left_image.setVisibility(View.VISIBLE);
		// Both images are visible and both side text views are gone; the right image takes its
		// resource from rightimage.
		right_image.setVisibility(View.VISIBLE);
		center.setVisibility(View.VISIBLE);

		left_image.setImageResource(leftpic);
		right_image.setImageResource(rightimage);
		center.setText(centertext);
		center.setTextColor(centertextcolor);
	}

	/*
	 * 第四类型
	 * 
	 * 只有中文
	 */
	public static void setTitleHintLeftAndRight(View view, String centertext, int centertextcolor) {
		initAllwidget(view);
		left.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		// Every side widget is hidden and only the center text remains, so this variant needs no
		// image resource.
		left_image.setVisibility(View.GONE);
		right_image.setVisibility(View.GONE);
		center.setVisibility(View.VISIBLE);

		center.setText(centertext);
		center.setTextColor(centertextcolor);
	}

	/**
	 * Each result is cast directly, so the view must hold these five ids as TextView and
	 * ImageView. If an id is absent, the field becomes null and the next setVisibility call throws
	 * a NullPointerException.
	 */
	private static void initAllwidget(View view) {
		left = (TextView) view.findViewById(R.id.left_text);
		center = (TextView) view.findViewById(R.id.center_text);
		right = (TextView) view.findViewById(R.id.right_text);
		left_image = (ImageView) view.findViewById(R.id.left_image);
		right_image = (ImageView) view.findViewById(R.id.right_image);
	}

	/**
	 * Returns the widget from the latest lookup or setter, or null if neither has run yet.
	 */
	public static TextView getLeft() {
		return left;
	}

	public static void setLeft(TextView left) {
		TitleManager.left = left;
	}

	public static TextView getCenter() {
		return center;
	}

	public static void setCenter(TextView center) {
		TitleManager.center = center;
	}

	public static TextView getRight() {
		return right;
	}

	public static void setRight(TextView right) {
		TitleManager.right = right;
	}

	public static ImageView getLeft_image() {
		return left_image;
	}

	public static void setLeft_image(ImageView left_image) {
		TitleManager.left_image = left_image;
	}

	public static ImageView getRight_image() {
		return right_image;
	}

	public static void setRight_image(ImageView right_image) {
		TitleManager.right_image = right_image;
	}

}
