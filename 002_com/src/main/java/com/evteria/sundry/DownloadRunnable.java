package com.evteria.sundry;

/**
 * Fetches the downloader's file into its folder, then tells its handler: message 1 done, 0 failed.
 */
class DownloadRunnable implements Runnable {
	private final ApkDownloader downloader;

	DownloadRunnable(ApkDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		boolean done = false;
		try {
			downloader.downloadDir.mkdirs();
			// Only a positive size counts as done. An exception or a size of zero reports failure.
			done = downloader.download(downloader.url, downloader.apkFile) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exactly one message is always sent, even after an exception.
		downloader.handler.sendEmptyMessage(done ? 1 : 0);
	}
}
