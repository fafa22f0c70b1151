// Stand-in for the tooltip library's manager (obfuscated name f): one per activity; shows a
// tooltip as a PopupWindow holding a TextView styled by the builder's style resource, at its
// target view.
package a.a.a.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class f {

	private static final Map<Activity, f> managers = new WeakHashMap<>();

	private final WeakReference<Activity> activity;
	private final SparseArray<PopupWindow> shown = new SparseArray<>();

	private f(Activity activity) {
		this.activity = new WeakReference<>(activity);
	}

	/** The manager of this activity. */
	public static synchronized f a(Activity activity) {
		f manager = managers.get(activity);
		if (manager == null) {
			manager = new f(activity);
			managers.put(activity, manager);
		}
		return manager;
	}

	/** Shows the tooltip now, or once its target view is attached and the delay has passed. */
	public static void a(final f manager, final i tip) {
		Activity act = manager.activity.get();
		if (act == null) {
			return;
		}
		View anchor = tip.c_3;
		Runnable show = new Runnable() {
			@Override
			public void run() {
				manager.show(tip);
			}
		};
		if (tip.o <= 0 && anchor.isAttachedToWindow()) {
			show.run();
		} else {
			// a detached view runs what is posted to it once it is attached
			anchor.postDelayed(show, Math.max(0, tip.o));
		}
	}

	private void show(final i tip) {
		Activity act = activity.get();
		View target = tip.c_3;
		if (act == null || act.isFinishing() || !target.isAttachedToWindow()) {
			return;
		}
		PopupWindow previous = shown.get(tip.a);
		if (previous != null) {
			previous.dismiss();
		}

		TextView text = new TextView(act, null, 0, tip.n);
		text.setText(tip.b_3);
		int width = tip.m > 0 ? tip.m : ViewGroup.LayoutParams.WRAP_CONTENT;
		final PopupWindow popup = new PopupWindow(text, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (tip.g != 0) {
			// closed by a touch: on the text, or anywhere outside it
			popup.setOutsideTouchable(true);
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popup.dismiss();
				}
			});
		}
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (shown.get(tip.a) == popup) {
					shown.remove(tip.a);
				}
			}
		});

		text.measure(View.MeasureSpec.makeMeasureSpec(tip.m > 0 ? tip.m : 0,
						tip.m > 0 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int popupWidth = text.getMeasuredWidth();
		int popupHeight = text.getMeasuredHeight();

		int xoff = (target.getWidth() - popupWidth) / 2;
		if (tip.d_2 == k.CENTER) {
			// over the view, centred on it
			popup.showAsDropDown(target, xoff, -(target.getHeight() + popupHeight) / 2);
		} else {
			popup.showAsDropDown(target, xoff, 0);
		}
		shown.put(tip.a, popup);

	}
}
