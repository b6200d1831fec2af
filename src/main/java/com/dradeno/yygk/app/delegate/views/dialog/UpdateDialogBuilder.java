/*
 * Builds and shows an app-update dialog from a version name, comma-separated change notes and an
 * APK URL. show inflates update_dialog, sizes it to four fifths of the screen width, puts each
 * note on its own row and wires both buttons. The submit button hides the notes and itself, shows
 * the progress bar and starts a DownloadUtil download that reports to downloadListner. The cancel
 * button dismisses the dialog. The listener moves the bar as progress comes in and dismisses the
 * dialog when the download ends, with a toast if it failed.
 */
package com.dradeno.yygk.app.delegate.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dradeno.yygk.app.delegate.R;
import com.dradeno.yygk.app.delegate.utils.DownloadUtil;
import com.e6gps.common.utils.views.ToastUtils;
import com.e6gps.common.utils.views.dialog.DialogBuilder;

/**
 * 封装dialog.
 */
public class UpdateDialogBuilder {

	private LayoutInflater inflater;

	private String apkUrl;// 最新版本APK远程地址
	private String newVersionName;// 新版本名
	private String remark;// 更新内容
	private String str_submit;
	private String str_cancle;
	private Context context;
	private TextView contentTv;
	private Dialog proDia;
	/**
	 * Read only inside show, when it is passed to DialogBuilder.createDialogByView, so
	 * setCancleAble must be called before show to take effect.
	 */
	private Boolean isCancle = false;
	private ProgressBar loadingPrg;

	public UpdateDialogBuilder(Context context, String apkUrl, String remark, String newVersionName, String btn_submit_text, String btn_cancle_text) {
		this.context = context;
		this.remark = remark;
		this.str_submit = btn_submit_text;
		this.str_cancle = btn_cancle_text;
		this.newVersionName = newVersionName;
		this.apkUrl = apkUrl;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setCancleAble(Boolean isCancle) {
		this.isCancle = isCancle;
	}

	public void show() {
		// With a null context nothing is built or shown, and proDia stays as it was.
		if (context != null) {
			View v = inflater.inflate(R.layout.update_dialog, null);
			proDia = DialogBuilder.createDialogByView(context, v, isCancle);
			proDia.show();
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(dm);
			int widthPixels = dm.widthPixels;
			int heightPixels = dm.heightPixels;
			int marginTop = heightPixels / 4 + 10;
			int padding = heightPixels / 8;
			// 4/5 of the screen width: a 1080px-wide screen gives an 864px dialog.
			int w = widthPixels * 4 / 5;
			FrameLayout framedialog = (FrameLayout) v.findViewById(R.id.framedialog);
			// Fixed width, with height matching the parent.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, FrameLayout.LayoutParams.MATCH_PARENT);
			framedialog.setLayoutParams(layoutParams);
			TextView tv_header = (TextView) v.findViewById(R.id.tv_header);
			tv_header.setText("新版本 " + newVersionName);
			LinearLayout lay_content = (LinearLayout) v.findViewById(R.id.lay_content);
			final LinearLayout updateRemarkLay = (LinearLayout) v.findViewById(R.id.lay_update_remark);
			final LinearLayout bottomOK = (LinearLayout) v.findViewById(R.id.lay_bottom);
			final Button btn_submit = (Button) v.findViewById(R.id.btn_submit);
			loadingPrg = (ProgressBar) v.findViewById(R.id.progressBar_dowload);
			// With max 100, a value of 100 passed to setDownloadProgress fills the bar.
			loadingPrg.setMax(100);
			loadingPrg.setIndeterminate(false);// 不连续

			// "a,b,c" gives three rows. String.split drops trailing empty parts, so "a,b," gives
			// two. Text without a comma becomes a single row.
			if (remark.contains(",")) {
				String[] s = remark.split(",");
				for (int i = 0; i < s.length; i++) {
					View view = inflater.inflate(R.layout.update_content_item, null);
					TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
					contentTv.setText(s[i]);
					lay_content.addView(view);
				}
			} else {
				View view = inflater.inflate(R.layout.update_content_item, null);
				TextView contentTv = (TextView) view.findViewById(R.id.tv_content);
				contentTv.setText(remark);
				lay_content.addView(view);
			}
			Button submitBtn = (Button) v.findViewById(R.id.btn_submit);
			submitBtn.setText(str_submit);
			submitBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					updateRemarkLay.setVisibility(View.GONE);
					btn_submit.setVisibility(View.GONE);
					loadingPrg.setVisibility(View.VISIBLE);
					tv_header.setText("正在下载新版本...");
					// A new DownloadUtil is made on each click, but all of them report to the same
					// listener field.
					DownloadUtil util = new DownloadUtil(context);
					util.download(apkUrl, downloadListner);
				}
			});
			Button cancleBtn = (Button) v.findViewById(R.id.btn_cancle);
			cancleBtn.setText(str_cancle);
			cancleBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UpdateDialogBuilder.this.hidden();
				}
			});
		}
	}

	public void hidden() {
		// Does nothing when show has never built a dialog.
		if (proDia != null) {
			proDia.dismiss();
		}
	}

	/**
	 * Created along with the builder. Its progress callback uses loadingPrg, which only exists
	 * after show.
	 */
	private DownloadUtil.DownloadListner downloadListner = new DownloadUtil.DownloadListner() {
		@Override
		public void download_ok() {
			hidden();
		}

		@Override
		public void download_error() {
			hidden();
			ToastUtils.show(context, "apk下载失败", Toast.LENGTH_LONG);
		}

		@Override
		public void setDownloadProgress(int progress) {
			// Progress that arrives before show has set the bar is dropped.
			if (null != loadingPrg) {
				loadingPrg.setProgress(progress);
			}
		}
	};

	public TextView getContentTv() {
		return contentTv;
	}

}
