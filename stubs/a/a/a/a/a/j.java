// Stand-in for the tooltip library's close policies (obfuscated name j).
package a.a.a.a.a;

public final class j {

	/** Close on a touch, on the tooltip or outside it. */
	public static final int b = 1;

	private j() {
	}
}
