/*
 * Tracks a nesting depth that indent and outdent change; writeIndent emits one tab per level.
 */
package app.json;

import java.io.IOException;
import java.io.OutputStream;

final class Indenter {
  private int depth = 0;

  public final void indent() {
    depth++;
  }

  public final void outdent() {
    depth--;
  }

  public final void writeIndent(OutputStream out) throws IOException {
    for (int i = 0; i < depth; i++) {
      out.write('\t');
    }
  }
}
