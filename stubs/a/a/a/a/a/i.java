// Stand-in for the tooltip library's builder (obfuscated name i): the settings of one tooltip,
// filled in field by field and shown with f.a(f, i).
package a.a.a.a.a;

import android.graphics.Point;
import android.view.View;

import java.lang.ref.WeakReference;

public class i {

	/** The tooltip's id: showing another tooltip with the same id closes this one. */
	public final int a;
	/** The manager that shows it, held weakly. */
	public final WeakReference<f> j;

	/** Target point on screen, used when there is no target view. */
	public Point i;
	/** Target view. */
	public View c_3;
	/** Gravity relative to the target. */
	public k d_2;
	/** Close policy: 0 or j.b. */
	public int g;
	/** Hide after this many ms; 0 keeps it until closed. */
	public long h;
	/** Delay in ms before it is shown. */
	public long o;
	/** Duration of the show animation in ms (not animated here). */
	public long p;
	/** Style resource of the text (background, colours, padding, text size). */
	public int n;
	/** The text. */
	public CharSequence b_3;
	/** Width in px; 0 or less wraps the text. */
	public int m;
	/** No arrow: set for CENTER (no arrow is drawn here anyway). */
	public boolean l;

	public i(f manager, int id) {
		this.j = new WeakReference<>(manager);
		this.a = id;
	}
}
