/*
 * Runnable that calls Analytics.forceUpload with the captured context and force flag when a thread
 * or handler runs it.
 */
package com.dallanex.analytics;

import android.content.Context;

final class ForceUploadTask
  implements Runnable
{
  ForceUploadTask(Context context, boolean force)
  {
    this.context = context;
    this.force = force;
  }

  public void run()
  {
    Analytics.forceUpload(this.context, this.force);
  }

  final Context context;
  final boolean force;
}
