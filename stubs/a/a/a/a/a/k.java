// Stand-in for the tooltip library's gravity (obfuscated name k): where the tooltip sits
// relative to its target.
package a.a.a.a.a;

public enum k {
	BOTTOM,
	CENTER
}
