/*
 * Dialog click handler that asks the system DownloadManager to save the image at url into the
 * public Pictures directory under fileName. The download is made visible to the media scanner and
 * shows a notification while it runs and after it completes. If building or queuing the request
 * raises IllegalStateException, a message is shown through the owner instead.
 */
package app.core;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

final class SavePictureClickListener implements DialogInterface.OnClickListener {
	final PicturePreview owner;
	final String url;
	final String fileName;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DownloadManager manager = (DownloadManager) PicturePreview.getContext(this.owner).getSystemService(Context.DOWNLOAD_SERVICE);
		try {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(this.url));
			request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, this.fileName);
			AppRuntime.getInstance();
			request.allowScanningByMediaScanner();
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			manager.enqueue(request);
		} catch (IllegalStateException e) {
			this.owner.showMessage("Could not store picture.");
		}
	}

	SavePictureClickListener(PicturePreview owner, String url, String fileName) {
		this.owner = owner;
		this.url = url;
		this.fileName = fileName;
	}
}
