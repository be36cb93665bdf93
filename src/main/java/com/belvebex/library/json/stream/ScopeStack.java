/*
 * Array-backed stack of JSON nesting scopes for the stream package. It starts with EMPTY_DOCUMENT,
 * so a new stack already has a top.
 */
package com.belvebex.library.json.stream;

final class ScopeStack {

  private Scope[] scopes = new Scope[32];
  private int size = 0;

  ScopeStack() {
    scopes[size++] = Scope.EMPTY_DOCUMENT;
  }

  /**
   * peek, replaceTop and pop read index size - 1 without checking, so callers must keep size above
   * zero.
   */
  public final Scope peek() {
    return scopes[size - 1];
  }

  public final void replaceTop(Scope topOfStack) {
    scopes[size - 1] = topOfStack;
  }

  public final Scope pop() {
    final Scope peek = scopes[size - 1];
    size--;
    return peek;
  }

  public final void push(Scope element) {
    if (size == scopes.length) {
      // Capacity doubles when the array is full, for example from 32 to 64 on the 33rd push.
      Scope[] newScopes = new Scope[size << 1];
      System.arraycopy(scopes, 0, newScopes, 0, size);
      scopes = newScopes;
    }
    scopes[size++] = element;
  }

  /**
   * Drops every scope and leaves only {@link Scope#CLOSED} on the stack.
   */
  public final void resetToClosed() {
    size = 1;
    scopes[size - 1] = Scope.CLOSED;
  }

  public enum Scope {

    EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, DANGLING_NAME,
    NONEMPTY_OBJECT, EMPTY_DOCUMENT, NONEMPTY_DOCUMENT, CLOSED
  }
}
