/*
 * Wraps a view's clicks in an Observable and rejects a null view at once.
 */
package app.rx;

import android.view.View;

import app.util.Preconditions;
import rx.Observable;

public final class ViewClicks {
  public static Observable<Void> clicks(View view) {
    Preconditions.requireNonNull(view, "view == null");

    return Observable.create(new ViewClickOnSubscribe(view));
  }
}
