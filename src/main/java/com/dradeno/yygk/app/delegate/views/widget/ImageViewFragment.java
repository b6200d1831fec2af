/*
 * Shows one picture on a pager page, using the "picUrl" and "type" arguments. Type 1 uses the
 * zoomable ImageViewTouch, backed by a file cache in a "DynamicPic" folder under the app cache
 * path, where each picture is stored under the file name taken from its URL so later visits can
 * reuse it. Type 2 passes the URL to xUtils image binding on a plain ImageView. The decoded bitmap
 * is kept in a field and recycled in onDestroy.
 */
package com.dradeno.yygk.app.delegate.views.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.application.UserMsgSharedPreference;
import com.dradeno.yygk.app.delegate.utils.StringUtils;
import com.e6gps.common.utils.file.FileUtils;
import com.e6gps.common.utils.image.ImageUtil;
import com.e6gps.common.utils.views.image.ImageViewTouch;
import com.e6gps.common.utils.views.image.ImageViewTouchBase;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ImageViewFragment extends Fragment {

	private Activity activity;

	private String picUrl = "";

	private String picName = "";

	private File localDir;

	private String picCachPath;

	private Bitmap bitmap;

	private Matrix imageMatrix = new Matrix();

	private ImageViewTouch dragImgView;

	private ImageView imgView;

	private ProgressBar progressBar;

	private LinearLayout lay_loading;

	private TextView tv_loading;

	private int type; // 1,动态图片；2，普通图片

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.pageritem, null);
		lay_loading = (LinearLayout) view.findViewById(R.id.lay_loading);
		dragImgView = (ImageViewTouch) view.findViewById(R.id.dynamicImgView);
		imgView = (ImageView) view.findViewById(R.id.imgView);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
		tv_loading = (TextView) view.findViewById(R.id.tv_loading);
		lay_loading.setVisibility(View.GONE);
		activity = getActivity();
		// The cache folder is created here, on first use, before anything is read from or
		// downloaded into it.
		picCachPath = FileUtils.getCachePath(getActivity())
				+ File.separator + "DynamicPic";
		localDir = new File(picCachPath);
		if (!localDir.exists()) {
			localDir.mkdirs();
		}
		// ViewPagerActivity sets both "type" and "picUrl" on every page it creates.
		type = getArguments().getInt("type");
		picUrl = getArguments().getString("picUrl");
		if (!StringUtils.isNull(picUrl)) {
			// The cache file name comes from the URL, so the same URL always maps to the same
			// cached file.
			picName = FileUtils.getFileName(picUrl);
			File picfile = new File(picCachPath, picName);
			if (1 == type) {
				dragImgView.setVisibility(View.VISIBLE);
				imgView.setVisibility(View.GONE);
				// Each call replaces the shown image only when decoding succeeds, so if both paths
				// decode, the cached file is what stays on screen. A remote picture not yet cached is
				// downloaded into the cache first.
				loadDynamicImg(picUrl);
				if (picfile.exists()) {
					loadDynamicImg(picfile.getAbsolutePath());
				} else if (picUrl.startsWith("http")) {
					downLoadPic();
				}
			} else if (2 == type) {
				dragImgView.setVisibility(View.GONE);
				imgView.setVisibility(View.VISIBLE);
				display(imgView, picUrl);
			}
		}
		return view;
	}

	/**
	 * Static and separate from the cache: the image is fetched and bound into the view by xUtils,
	 * with the same token header that downloadPic uses.
	 */
	public static void display(ImageView iv, String url) {
		// img_default is shown both while loading and on failure, GIFs are not skipped, and the
		// image is fit-centered.
		ImageOptions options = new ImageOptions.Builder()
				.setIgnoreGif(false)
				.setImageScaleType(
						ImageView.ScaleType.FIT_CENTER)
				.setFailureDrawableId(R.drawable.img_default)
				.setLoadingDrawableId(R.drawable.img_default)
				.setParamsBuilder(new ImageOptions.ParamsBuilder() {
					@Override
					public RequestParams buildParams(RequestParams params, ImageOptions options) {
						// The token goes in the authorization header, as on the app's posts.
						params.addHeader("authorization", new UserMsgSharedPreference(iv.getContext()).getUb().getToken());
						return params;
					}
				}).build();
		x.image().bind(iv, url, options);
	}

	/**
	 * 加载图片到可缩放视图
	 */
	private void loadDynamicImg(String path) {
		// A null result, such as a path that cannot be decoded, leaves the view showing its
		// current image.
		bitmap = ImageUtil.getPathBitMap(path, 800, 600);
		if (bitmap != null) {
			dragImgView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			dragImgView.setImageBitmap(bitmap,
					imageMatrix.isIdentity() ? null : imageMatrix, -1.0F, -1.0F);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The check on isRecycled keeps recycle from being called twice on the same bitmap.
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 下载动态图片
	private void downLoadPic() {
		lay_loading.setVisibility(View.VISIBLE);
		// The text is set only while the fragment is attached; the color on the next lines is read
		// from the activity field that onCreateView saved.
		if (isAdded()) {
			tv_loading.setText(activity.getResources().getString(
					R.string.str_photo_load));
		}
		tv_loading.setTextColor(activity.getResources().getColor(
				R.color.white));
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.addHeader("authorization", new UserMsgSharedPreference(activity).getUb().getToken());
		// The target is the same cache path that onCreateView checks with picfile.exists(), so a
		// successful download is found directly the next time this URL is shown.
		finalHttp.download(picUrl, picCachPath + File.separator + picName,
				new AjaxCallBack<File>() {

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// The null check keeps a fragment that is no longer attached from touching
						// resources; if attached, the spinner and text are hidden and the default
						// image is shown.
						if (getActivity() != null) {
							progressBar.setVisibility(View.GONE);
							dragImgView.setImageDrawable(getActivity()
									.getResources().getDrawable(
											R.drawable.img_default));
							tv_loading.setVisibility(View.GONE);
						}
					}

					@Override
					public void onSuccess(File t) {
						super.onSuccess(t);
						// On success the loading layout is hidden and the downloaded file is
						// decoded through the same path used for cached files.
						if (activity != null) {
							lay_loading.setVisibility(View.GONE);
							loadDynamicImg(t.getAbsolutePath());
						}
					}
				});
	}
}
