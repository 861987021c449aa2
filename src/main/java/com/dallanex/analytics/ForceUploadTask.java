package com.dallanex.analytics;

import android.content.Context;

final class ForceUploadTask
  implements Runnable
{
  ForceUploadTask(Context paramContext, boolean paramBoolean)
  {
    this.context = paramContext;
    this.force = paramBoolean;
  }

  public void run()
  {
    Analytics.forceUpload(this.context, this.force);
  }

  final Context context;
  final boolean force;
}
