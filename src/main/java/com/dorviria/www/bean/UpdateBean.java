/*
 * Describes the newest app release returned by the version endpoint and drives the update prompt.
 * checkUpdate compares the release's integer version with the installed version code read through
 * SystemParamsUtils. If the release is newer, it builds a CustomDialog; otherwise it can show a
 * toast with the current version name. The dialog's positive button either starts a download
 * through UpdataLoaderService or opens an APK already on disk with an install intent. The negative
 * button only closes the dialog.
 */
package com.dorviria.www.bean;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dorviria.www.R;
import com.dorviria.www.basis.BasisApp;
import com.dorviria.www.basis.Constants;
import com.dorviria.www.other.UpdataLoaderService;
import com.dorviria.www.view.CustomDialog;
import com.my.utils.SystemParamsUtils;

import java.io.File;

public class UpdateBean extends BasisBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Built by plain concatenation, so Constants.IP must supply any separator needed before this
	 * path.
	 */
	public static final String URL = Constants.IP + "System/get_new_version";
	public static final String APP_TYPE = "android";

	private String name;
	private int version;
	private String downurl;
	private String version_name;
	private String info;
	private String orderid;
	private String update;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getDownurl() {
		return downurl;
	}

	public void setDownurl(String downurl) {
		this.downurl = downurl;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getUpdate() {
		return update;
	}

	public void setUpdate(String update) {
		this.update = update;
	}

	/**
	 * True only when the release version is strictly greater: release 12 against installed 11
	 * gives true, while 12 against 12 gives false.
	 */
	public boolean isNeedUpdate(final Context mContext) {
		return getVersion() > SystemParamsUtils.getAPPVersonCode(mContext);

	}

	/**
	 * With showToast false, an up-to-date result produces no visible output at all.
	 */
	public void checkUpdate(final Context mContext, boolean showToast) {
		if (getVersion() > SystemParamsUtils.getAPPVersonCode(mContext)) {
			showUpdateDialog(mContext);
		} else if (showToast) {
			BasisApp.showToast("当前版本:V" + SystemParamsUtils.getAppVersonName(mContext)
					+ " 已是最新版本！");
		}
	}

	private void showUpdateDialog(final Context mContext) {
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		// filePath and fileName are final so the click listeners below can capture them. A
		// version_name of 2.1 gives the app name followed by V2.1.apk under Constants.DIR.
		final String filePath = Constants.DIR;
		final String fileName = mContext.getResources().getString(
				R.string.app_name)
				+ "V" + getVersion_name() + ".apk";
		File file = new File(filePath + fileName);
		// Any APK with this name is deleted first, so the download branch runs unless the file
		// still exists after the delete call.
		if (file.exists()) {
			file.delete();
		}
		if (!file.exists()) {
			builder.setTitle("检测到新版本！");
			builder.setMessage("最新版本号：" + getVersion_name() + "\n\n更新内容\n"
					+ getInfo());
			builder.setPositiveButton("立即更新",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Downloads from Constants.DOWN_APK_IP joined with downurl and labels
							// the download with the app name plus version name. The last argument
							// is passed as an empty string.
							UpdataLoaderService.DownloadAndShowNotifition(
									mContext,
									mContext.getResources().getString(
											R.string.app_name)
											+ "V" + getVersion_name(),
									Constants.DOWN_APK_IP + getDownurl(), "");
						}
					});
		} else {
			builder.setTitle("检测到新版本！");
			// This branch shows the integer version, whereas the download branch shows
			// version_name.
			builder.setMessage("最新版本号：" + getVersion()
					+ "\n最新版本已下载，是否安装？\n\n更新内容：\n" + getInfo());
			builder.setPositiveButton("立即更新",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// ACTION_VIEW with the package-archive MIME type hands the local file
							// to the system installer.
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(
									Uri.fromFile(new File(filePath + fileName)),
									"application/vnd.android.package-archive");
							mContext.startActivity(intent);
						}
					});
		}
		// A null listener makes this button simply close the dialog.
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}

}
