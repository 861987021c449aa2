/*
 * Receives a file upload's response and hands it, together with the uploaded file, to a
 * LogUploadTask posted on Analytics.handler, so the outcome is processed on that handler's thread.
 */
package com.dallanex.analytics;

import com.dallanex.analytics.support.ResponseCallback;
import com.dallanex.analytics.support.Utils;
import com.dallanex.settings.FlagBean;

import java.io.File;

final class FileUploadCallback
  implements ResponseCallback
{
  FileUploadCallback(File file)
  {
    this.file = file;
  }

  public void onResponse(FlagBean result)
  {
    LogUploadTask task = new LogUploadTask(this, result);
    // With a null handler the result is dropped after logging, and neither success nor failure
    // handling runs for the file.
    if (Analytics.handler == null)
    {
      Utils.logMessage("", "操作异常，是否释放资源或者还未初始化统计SDK？");
      return;
    }
    Analytics.handler.post(task);
  }

  final File file;
}
