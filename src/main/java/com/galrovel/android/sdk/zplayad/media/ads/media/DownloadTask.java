package com.galrovel.android.sdk.zplayad.media.ads.media;

import com.galrovel.android.sdk.zplayad.media.common.Logger;
import com.galrovel.android.sdk.zplayad.media.util.MediaHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载视频文件, 线程任务
 */
final class DownloadTask implements Runnable {
	private MediaAD owner;
	private final String url;
	private final MediaAD.MediaCallback callback;

	DownloadTask(MediaAD owner, String url, MediaDownloadListener callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Fixed file name in the cache dir, so each download overwrites the last; only the
		// extension follows the URL.
		File file = new File(owner.activity.getCacheDir(), "zplayad_media." + MediaHelper.getFileExtension(url));
		HttpURLConnection conn = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// -1 when the server sends no length; progress then stays 0 and onProgress is never
			// called.
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int done = 0;
			int shown = 0;
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// Long math avoids int overflow past about 21 MB. With length 2,000,000, progress
				// reaches 1 at 20,000 bytes.
				int progress = length > 0 ? (int) (done * 100L / length) : 0;
				// Only changes are reported, at most one call per percent.
				if (progress != shown) {
					shown = progress;
					callback.onProgress(progress);
				}
			}
			out.close();
			in.close();
			owner.mediaInfo.setFilePath(file.getAbsolutePath());
			Logger.d("MediaAD", "视频下载完成:" + file.getAbsolutePath());
			callback.onMessage(file.getAbsolutePath());
		} catch (Exception e) {
			Logger.e("MediaAD", "视频下载失败:" + url, e);
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception closeFailed) {
			}
			// A partial file is removed and the listener gets null instead of a path.
			file.delete();
			callback.onMessage(null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
