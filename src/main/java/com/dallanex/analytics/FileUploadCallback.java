package com.dallanex.analytics;

import com.dallanex.analytics.support.ResponseCallback;
import com.dallanex.analytics.support.Utils;
import com.dallanex.settings.FlagBean;

import java.io.File;

final class FileUploadCallback
  implements ResponseCallback
{
  FileUploadCallback(File paramFile)
  {
    this.file = paramFile;
  }

  public void onResponse(FlagBean paramFlagBean)
  {
    LogUploadTask localLogUploadTask = new LogUploadTask(this, paramFlagBean);
    if (Analytics.handler == null)
    {
      Utils.logMessage("", "操作异常，是否释放资源或者还未初始化统计SDK？");
      return;
    }
    Analytics.handler.post(localLogUploadTask);
  }

  final File file;
}
