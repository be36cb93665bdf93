/*
 * Stand-in for the NetEase IM SDK's obfuscated transport class a.a.e.a.l (not the real thing): the
 * common type of the transport's pending results, as handed to a result listener (a.a.c.z).
 */
package a.a.e.a;

public interface l {
}
