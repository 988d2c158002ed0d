/*
 * Exception holding a message and an optional l value, null by default, returned by getError.
 */
package com.torrinex.nes;

import com.a.a.l;

public final class UpdateCheckException extends Exception {
  private l error = null;
  
  public UpdateCheckException(final String s, final l error) {
    super(s);
    this.error = error;
  }

  public final l getError() {
    return error;
  }
}
