/*
 * Entry point for HTTP work: create binds an instance to a cancel tag and a listener, and setTags
 * adds values that are echoed back in callbacks. The execute methods all funnel into
 * executeRequest, which builds the URL, picks a request class from flags in the params and hands
 * it to RequestManager under the tag. File downloads bypass Volley and run as AsyncTasks kept in a
 * static map by tag, reporting through AsyRequestListener. The static cancel only reaches those
 * tasks; Volley requests are cancelled through RequestManager.cancel.
 */
package com.quavitec.bzframeworknetwork;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpublic.BZApplication;
import com.quavitec.bzframeworkpublic.BZService;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Volley工具使用类，第一步
 */

public class RequestNet {

	private final Object tag;
	private final BZNetworkRequestListener listener;
	private AsyRequestListener asyListener;
	private Object[] taskArgs;
	private String filePath;
	private Object[] tags;

	/**
	 * Shared by all instances; a later download with the same tag replaces the earlier entry, and
	 * an entry is removed only when the task that owns it finishes.
	 */
	private static final HashMap<Object, AsyncTask> tasks = new LinkedHashMap<Object, AsyncTask>();

	/**
	 * 创建一个{@link RequestNet}对象
	 * @param tag 用于以后取消该请求的标识
	 * @param listener 请求回调监听器
	 * @return 一个{@link RequestNet}对象
	 */
	@NonNull
	public static RequestNet create(Object tag, BZNetworkRequestListener listener) {
		return new RequestNet(tag, listener);
	}

	/**
	 * 创建一个{@link RequestNet}对象
	 * @param tag 用于以后取消该请求的标识
	 * @param listener 请求回调监听器
	 * @param asyListener 异步请求回调监听器
	 * @param filePath 以{@code string}的形式表示需要下载的文件的路径及名称
	 * @param taskArgs 异步任务的可选参数
	 * @return 一个{@link RequestNet}对象
	 */
	public static RequestNet create(Object tag, BZNetworkRequestListener listener,
	                                AsyRequestListener asyListener, String filePath, Object... taskArgs) {
		return new RequestNet(tag, listener, asyListener, filePath, taskArgs);
	}

	/**
	 * 设置请求后相应回调中tags
	 * <p/>
	 * 设置成功后可在回调函数{@link BZNetworkRequestListener#onResponse(String, int, RequestParams, Object...)}
	 * 的tags参数中拿到这个tags
	 * @param tags tags
	 * @return this
	 */
	public RequestNet setTags(Object... tags) {
		// Must be called before an execute method, because tags are read when the request is
		// built.
		this.tags = tags;
		return this;
	}

	private RequestNet(Object tag, BZNetworkRequestListener listener) {
		this.tag = tag;
		this.listener = listener;
	}

	private RequestNet(Object tag, BZNetworkRequestListener listener, AsyRequestListener asyListener,
	                   String filePath, Object[] taskArgs) {
		this.tag = tag;
		this.listener = listener;
		this.asyListener = asyListener;
		this.taskArgs = taskArgs;
		this.filePath = filePath;
	}

	/**
	 * 真正的执行请求动作，也可以使用{@link #executeWithFlag(String, RequestParams, int)}
	 * @param path 请求路径
	 * @param type 可选{@link Request.Method#GET},
	 *             {@link com.android.volley.Request.Method#POST}
	 * @param params 请求参数
	 */
	public void execute(String path, int type, RequestParams params) {
		executeFlagged(path, type, params, 0);
	}

	/**
	 * 以POST方式请求，多出了一个可选变量 flag
	 * @param path 请求路径
	 * @param params 请求参数
	 * @param flag 类似接口编号
	 */
	public void executeWithFlag(String path, RequestParams params, int flag) {
		executeFlagged(path, Request.Method.POST, params, flag);
	}

	/**
	 * 参看{@link #execute(String, int, RequestParams)}
	 * @param path path
	 * @param type type
	 * @param params params
	 * @param flag flag
	 */
	public void executeFlagged(String path, int type, RequestParams params, int flag) {
		executeRequest(path, type, params, null, flag);
	}

	/**
	 * 上传文件请求方法，参数中多了files参数，其他完全一样
	 * @param path path
	 * @param type type
	 * @param params params
	 * @param files files
	 * @param flag flag
	 */
	public void executeRequest(String path, int type, RequestParams params, Map<String, RequestFileParams.FileParams> files, int flag) {
		// For GET, DELETE and PUT the params go into the query string, so path "/list?a=1" with
		// {page: "2 3"} becomes "/list?a=1&page=2+3". Keys are appended without encoding, and
		// getStringParams leaves out the BZ_PARAMS_HEADER entry. Other methods keep the path as
		// given.
		String url = path;
		if (type == Request.Method.GET || type == Request.Method.DELETE || type == Request.Method.PUT) {
			StringBuilder builder = new StringBuilder();
			builder.append(path);
			if (params != null) {
				if (builder.lastIndexOf("?") == -1) {
					builder.append('?');
				} else {
					builder.append('&');
				}
				Map<String, String> paramsMap = params.getStringParams();
				for (Map.Entry<?, String> entry : paramsMap.entrySet()) {
					builder.append(entry.getKey()).
							append('=').
							append(URLEncoder.encode(entry.getValue())).
							append('&');
				}
				// Drops the trailing '&'; with no params it drops the '?' or '&' just added, so
				// "/list" stays "/list".
				builder.deleteCharAt(builder.length() - 1);
			}
			url = builder.toString();
		}
		Request<?> request;
		// The checks run in the order json, jsonArray, oms, and the first key that
		// BZValue.toBoolean reads as true wins; with none set, a CookieRequest is built. params
		// must be non-null here.
		if (params.get("json") != null && BZValue.toBoolean(params.get("json"))) {
			request = new BZNetworkJsonRequest().createJsonObjectRequest(type, url, flag, params, listener, tags);
		} else if (params.get("jsonArray") != null && BZValue.toBoolean(params.get("jsonArray"))) {
			request = new BZNetworkJsonRequest().createJsonArrayRequest(type, url, flag, params, listener, tags);
		} else if (params.get("oms") != null && BZValue.toBoolean(params.get("oms"))) {
			request = new NetConfigRequest(type, url, listener, flag, params, files, tags);
		} else {
			request = new CookieRequest(type, url, listener, flag, params, files, tags);
		}
		// One attempt with a 50-second timeout: zero retries and a backoff multiplier of 1.
		request.setRetryPolicy(new DefaultRetryPolicy(50 * 1000, 0, 1));
		RequestManager.add(request, tag);
		logRequest(url, type, params, files, flag, tags);

	}

	private static void logRequest(String url, int type, RequestParams params, Map<String, RequestFileParams.FileParams>
			files, int flag, Object[] tags) {
		BZLogger.log("Url:" + url + "  TYPE:" + type + "  Params:" + params + "  Files:" + files + "  Flag:" + flag + "  Tag:" + Arrays.toString(tags));
	}

	/**
	 * 判断是否为http或https链接
	 * @param url url
	 * @return true 该链接以http://或https://开头，否则返回false
	 */
	public static boolean isHttpUrl(Object url) {
		return !BZUtils.anyEmpty(url) && (String.valueOf(url).startsWith("http://") ||
				String.valueOf(url).startsWith("https://"));
	}

	/**
	 * 异步下载文件
	 * @param url 下载文件链接
	 * @param tag 用于以后取消该请求的标识
	 */
	public void downloadFile(String url, Object tag) {
		// The task is registered before it starts, so cancel(tag) can find it right away.
		FileDownloadTask task = new FileDownloadTask(url, tag);
		tasks.put(tag, task);
		task.execute(taskArgs);
	}

	public static void cancel(Object tag) {
		AsyncTask task = tasks.get(tag);
		if (task != null && !task.isCancelled()) {
			// cancel(true) interrupts the worker; a cancelled AsyncTask skips onPostExecute, so
			// neither onSuccess nor onFailure is called for it.
			task.cancel(true);
		}
	}

	/**
	 * 异步请求监听器
	 */
	public interface AsyRequestListener {

		/**
		 * Called from doDownload on the background thread, after the URL and permission checks
		 * pass and before the connection opens.
		 */
		void onStart2();

		void onSuccess(String path, Object file2);

		/**
		 * Runs on the UI thread with {buffer, bytes in this chunk, bytes read so far, content
		 * length}; the length is -1 when the server doesn't send one.
		 */
		void onProgress(Object[] args);

		void onFailure();
	}

	/**
	 * 异步下载文件任务类，由该类在{@link #downloadFile(String, Object)}中启动
	 */
	private class FileDownloadTask extends AsyncTask<Object, Object, Boolean> {

		private final String url;
		private final Object tag;

		FileDownloadTask(String url, Object tag) {
			this.url = url;
			this.tag = tag;
		}

		@Override
		protected Boolean doInBackground(Object... args) {
			return doDownload(args);
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			if (asyListener != null) asyListener.onProgress(values);
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			handleResult(aBoolean);
		}

		protected Boolean doDownload(Object... args) {
			// Returning false without a listener means handleResult also returns early, so nothing
			// is reported.
			if (!isHttpUrl(url) || asyListener == null) {
				return false;
			}
			if (!BZService.hasPermission(BZApplication.getAppInstance(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
				BZToast.showString("请开启内存卡权限!");
				return false;
			}
			asyListener.onStart2();
			return downloadToFile(url);
		}

		protected void handleResult(Boolean result) {
			if (asyListener == null) return;
			if (result) {
				asyListener.onSuccess(filePath, true);
			} else {
				asyListener.onFailure();
			}
			// Removes the entry only if it still points to this task, so a newer download under
			// the same tag keeps its registration.
			if (tasks.get(tag) == this) {
				tasks.remove(tag);
			}
		}


		private boolean downloadToFile(String path) {
			URL url;
			InputStream is = null;
			FileOutputStream fos = null;
			java.net.HttpURLConnection con = null;
			try {
				url = new URL(path);
				con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(5000);
				con.setRequestMethod("GET");
				// Asks for an uncompressed body so that getContentLength matches the bytes read
				// for progress.
				con.setRequestProperty("Accept-Encoding", "identity");
				int responseCode = con.getResponseCode();
				BZLogger.log("状态Code：" + responseCode);
				// Any status other than 200, such as 204 or 206, counts as a failure.
				if (responseCode != HttpURLConnection.HTTP_OK) {
					return false;
				}
				is = con.getInputStream();
				// With a null filePath the body is still read and progress is published, but
				// nothing is written, and the download reports success.
				if (filePath != null) {
					fos = new FileOutputStream(new File(filePath));
				}
				if (is == null) {
					return false;
				}

				//下面读取数据并写入文件
				byte buffer[] = new byte[1024 * 64];
				int size;
				long numread = 0;
				long total = con.getContentLength();

				while ((size = is.read(buffer)) != -1) {
					numread += size;


					if (fos != null) fos.write(buffer, 0, size);
					//更新进度条
					publishProgress(buffer, size, numread, total);
				}
				if (fos != null) {
					fos.flush();
				}
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (con != null) {
					con.disconnect();
				}
			}

			// Reached only after an IOException, so that case counts as a failure.
			return false;
		}
	}
}
