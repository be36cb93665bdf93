/*
 * Stand-in for the NetEase IM SDK's obfuscated transport class a.a.c.z (not the real thing): a
 * listener told once a connect attempt (a.a.c.y) has ended, on the main thread.
 */
package a.a.c;

import a.a.e.a.l;

public interface z {
    void a(l future);
}
