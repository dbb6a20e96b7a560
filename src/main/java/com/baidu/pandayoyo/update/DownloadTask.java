/*
 * Runs one download of an update package for a FileDownloader on its executor thread, resuming
 * from the byte offset given at construction. When resuming it sends a GET with a Range header,
 * checks the Content-Range reply, and streams the body through DownloadFileWriter. It reports
 * progress, failure and install start to the owner's listener, posting to the main-thread handler
 * when it is off the main thread. After the file is written, the installer starts only if the
 * archive's package name and signatures match the running app; otherwise the file is deleted and
 * failure is reported.
 */
package com.baidu.pandayoyo.update;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.pandayoyo.util.AppUtils;
import com.baidu.pandayoyo.util.FileUtil;
import com.baidu.pandayoyo.util.HttpUtil;
import com.baidu.pandayoyo.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

final class DownloadTask implements Runnable {
    /**
     * The task reads url, filePath, saveExternal, context, handler and listener from the owner,
     * and it writes the cleaned url back.
     */
    final FileDownloader owner;
    /**
     * This is the number of bytes already on disk; the Range header asks the server to skip them,
     * and position starts here.
     */
    private       long   offset;
    /**
     * This stays -1 until a Content-Range header supplies the total size.
     */
    private long totalLength;

    public DownloadTask(FileDownloader fileDownloader, long offset) {
        this.owner = fileDownloader;
        this.offset = 0;
        this.totalLength = -1;
        this.offset = offset;
        // Configures the shared static client with the owner's context before run uses it.
        HttpUtil.setup(owner.context, FileDownloader.httpClient);
    }

    /**
     * Checks the Content-Range answer against the requested offset and picks up the total length from it.
     */
    private boolean checkRangeHeader(Header[] headers) {
        boolean matched = false;
        // At offset 0 with no Content-Range header, the else branch counts the reply as matched.
        // At a positive offset with no header, the inner test fails and matched stays false.
        if ((headers != null && headers.length > 0) || offset != 0) {
            if ((headers != null && headers.length > 0) || offset <= 0) {
                for (Header h : headers) {
                    String v = h.getValue();
                    // Values without bytes are skipped, and the next header is tried.
                    int index = v.indexOf("bytes");
                    if (index < 0) continue;
                    Matcher m = Pattern.compile("\\d+").matcher(v);
                    List<Long> nums = new ArrayList<>(3);
                    while (m.find()) nums.add(Long.parseLong(m.group()));
                    // With more than three numbers, the loop ends and matched stays false.
                    if (nums.size() > 3) break;
                    // The last number becomes the total (1000 in the example), and the first
                    // number must equal offset (here 100) for a match.
                    totalLength = nums.get(nums.size() - 1);
                    matched = nums.get(0) == offset;
                    break;
                }
            }
        } else {
            matched = true;
        }
        return matched;
    }

    /**
     * True only when the archive has at least one signature and its array equals the installed
     * app's, element by element and in order; a missing installed package counts as no match.
     */
    private boolean hasSameSignatures(PackageInfo archiveInfo) {
        try {
            PackageInfo installed = owner.context.getPackageManager().getPackageInfo(owner.context.getPackageName(), PackageManager.GET_SIGNATURES);
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archiveInfo.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public final void run() {
        // An empty url, or the literal text null, ends the task without any callback.
        if (!TextUtils.isEmpty(owner.url) && !owner.url.equalsIgnoreCase("null")) {
            // Removes all whitespace, including tabs and line breaks, from the URL and stores the
            // cleaned value back on the owner.
            Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
            Matcher matcher = pattern.matcher(owner.url);
            owner.url = matcher.replaceAll("");
            DownloadFileWriter writer = null;
            try {
                HttpGet httpGet = new HttpGet(this.owner.url);
                // To resume at offset 5000, the header is bytes=5000-, which asks for the rest of
                // the file.
                if (offset > 0) httpGet.addHeader("Range", "bytes=" + offset + "-");
                HttpResponse response = FileDownloader.httpClient.execute(httpGet);
                int code = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                if (code >= 200 && code < 300) {
                    // Any 2xx status gets here, and checkRangeHeader decides whether the reply
                    // fits the offset: a reply without Content-Range passes only when offset is 0.
                    boolean matched = this.checkRangeHeader(response.getHeaders("Content-Range"));
                    if (!matched) {
                        Logger.info(FileDownloader.class.getSimpleName(), "Rang dismatch");
                        // Draining the body releases the connection; since matched is false, the
                        // block below is skipped.
                        entity.consumeContent();
                        owner.notifyFailure();
                    }
                    if (matched) {
                        long total = this.totalLength;
                        // Without a Content-Range total, the total is Content-Length plus offset,
                        // so 15000 + 5000 = 20000. A length of 0 or less uses Long.MAX_VALUE to
                        // mark the size as unknown.
                        if (total < 0) {
                            long contentLength = entity.getContentLength();
                            if (contentLength <= 0) total = Long.MAX_VALUE;
                            else total = contentLength + offset;
                        }
                        byte[] buffer = new byte[1024];
                        long position = offset;
                        // Every progress report uses this pattern: on a worker thread it is posted
                        // to the main looper, and on the main thread the listener is called
                        // directly.
                        if (!FileDownloader.isMainThread()) {
                            owner.ensureHandler();
                            owner.handler.post(new ProgressTask(owner, position, total));
                        } else if (owner.listener != null) {
                            owner.listener.onProgress(position, total);
                        }
                        // The writer opens filePath at offset, so new bytes follow those already
                        // saved.
                        writer = new DownloadFileWriter(owner.filePath, offset);
                        // This is the starting percentage: offset 5000 of 20000 gives 25.
                        int per = (int) (100 * position / total);
                        InputStream inputstream = entity.getContent();
                        int  c;
                        while ((c = inputstream.read(buffer)) != -1) {
                            // A failed write stops the download: the body is drained, the writer
                            // closed and failure reported.
                            if (!writer.write(buffer, c)) {
                                entity.consumeContent();
                                writer.finish();
                                owner.notifyFailure();
                                return;
                            }
                            position += c;
                            // When the size is unknown, every buffer read is reported, because no
                            // percentage can be computed.
                            if (total == Long.MAX_VALUE) {
                                if (!FileDownloader.isMainThread()) {
                                    owner.ensureHandler();
                                    owner.handler.post(new ProgressTask(owner, position, total));
                                } else if (owner.listener != null) {
                                    owner.listener.onProgress(position, total);
                                }
                            } else {
                                // Progress is reported only when the whole percentage rises: 5200
                                // of 20000 gives 26 after 25, so there is at most one report per
                                // percentage point.
                                int inc = (int) (100 * position / total);
                                if ((inc - per) > 0) {
                                    per = inc;
                                    if (!FileDownloader.isMainThread()) {
                                        owner.ensureHandler();
                                        owner.handler.post(new ProgressTask(owner, position, total));
                                    } else if (owner.listener != null) {
                                        owner.listener.onProgress(position, total);
                                    }
                                }
                            }
                        }
                        // If finish returns false, failure is reported without checking the
                        // package.
                        boolean finish = writer.finish();
                        if (finish) {
                            if (!FileDownloader.isMainThread()) {
                                owner.ensureHandler();
                                // The final report passes total as both values, which is
                                // Long.MAX_VALUE when the size was unknown.
                                owner.handler.post(new ProgressTask(owner, total, total));
                            } else if (owner.listener != null) {
                                owner.listener.onProgress(total, total);
                            }
                            FileUtil.ensureDirectory(UpdateChecker.getDownloadDir(owner.context), UpdateChecker.getFilePath(owner.context, owner.saveExternal));
                            // Reads the archive's package name and signatures; a null result means
                            // the file could not be read as a package.
                            PackageInfo packageInfo = owner.context.getPackageManager().getPackageArchiveInfo(UpdateChecker.getFilePath(owner.context, owner.saveExternal), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                            if (packageInfo != null) {
                                // The installer starts only for a package whose name equals this
                                // app's (ignoring case) and whose signatures match.
                                if (packageInfo.packageName.equalsIgnoreCase(owner.context.getPackageName()) && hasSameSignatures(packageInfo)) {
                                    AppUtils.installApk(this.owner.context, UpdateChecker.getFilePath(owner.context, owner.saveExternal));
                                    if (!FileDownloader.isMainThread()) {
                                        this.owner.ensureHandler();
                                        this.owner.handler.post(new InstallDoneTask(this.owner));
                                    } else if (this.owner.listener != null) {
                                        // nothing is reported once the installer has been started
                                    }
                                } else {
                                    // On a name or signature mismatch, the downloaded file is
                                    // removed and failure is reported.
                                    File file = new File(UpdateChecker.getFilePath(owner.context, owner.saveExternal));
                                    if (file.isFile() && file.exists()) {
                                        try {
                                            file.delete();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    owner.notifyFailure();
                                }
                            } else {
                                // An unreadable archive gets the same cleanup and failure report
                                // as a mismatched one.
                                File file = new File(UpdateChecker.getFilePath(owner.context, owner.saveExternal));
                                if (file.isFile() && file.exists()) {
                                    try {
                                        file.delete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                owner.notifyFailure();
                            }
                        } else {
                            owner.notifyFailure();
                            return;
                        }
                    }
                } else {
                    // For a status outside 2xx, the code is logged, the body drained and failure
                    // reported.
                    Logger.info(FileDownloader.class.getSimpleName(), "Http Code:" + code);
                    entity.consumeContent();
                    owner.notifyFailure();
                }
            } catch (ClientProtocolException e1) {
                // Protocol and I/O errors close the writer if one was opened, then report failure.
                e1.printStackTrace();
                if (writer != null) writer.finish();
                owner.notifyFailure();
            } catch (IOException e1) {
                e1.printStackTrace();
                if (writer != null) writer.finish();
                owner.notifyFailure();
            }
        }
    }

}
