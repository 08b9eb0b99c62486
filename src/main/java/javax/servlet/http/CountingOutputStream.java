package javax.servlet.http;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletOutputStream;

/**
 ** This output stream counts the number of bytes output into it.
 */

class CountingOutputStream extends ServletOutputStream {

  // Private static data..................................................

  /**
   ** Resource bundle for localized messages.
   */

  private static ResourceBundle localStrings = ResourceBundle.getBundle("javax.servlet.http.LocalStrings");

  // Private data.........................................................

  /**
   ** The number of bytes that have been output to this stream.
   */

  private int count;

  // Constructors.........................................................

  /**
   ** Creates a new CountingOutputStream object.
   */

  CountingOutputStream() {
    super();
    this.count = 0;
  }

  // Public methods.......................................................

  /**
   ** Returns the number of bytes that have been output to this stream.
   */

  int getCount() {
    return (count);
  }

  @Override
  public void write(int b) {
    // The byte value is discarded. Only the count changes.
    count++;
  }

  @Override
  public void write(byte[] b, int off, int len)
    throws IOException {

    // Only len is checked. b and off are never read.
    if (len < 0) {
      throw new IOException(localStrings.getString("err.io.negativelength"));
    }

    // For example, write(buf, 10, 5) adds 5, whatever the length of buf.
    count += len;
  }
}
