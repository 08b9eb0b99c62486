package javax.servlet.http;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.servlet.ServletOutputStream;

/**
 * Bytes written through getWriter or getOutputStream go only into the counter. finishResponse then
 * uses their count as the buffer size.
 */
class BufferedServletResponse extends HttpServletResponseWrapper {

  // Private static data..................................................

  /**
   ** Resource bundle for localizing messages.
   */

  private static final ResourceBundle localStrings = ResourceBundle.getBundle("javax.servlet.http.LocalStrings");

  // Private data.........................................................

  /**
   ** The writer over the counting stream, created on first use.
   */

  private PrintWriter writer;

  /**
   ** Whether the output stream has been handed out.
   */

  private boolean outputStreamAcquired;

  /**
   ** Whether setBufferSize has been called.
   */

  private boolean bufferSizeSet;

  /**
   ** Counts the bytes written to this response.
   */

  private CountingOutputStream counter;

  // Constructors.........................................................

  /**
   ** Creates a new BufferedServletResponse object.
   **
   ** @param  resp The HTTP servlet response to wrap.
   */

  BufferedServletResponse(HttpServletResponse resp) {
    super(resp);
    counter = new CountingOutputStream();
  }

  // Public methods.......................................................

  /**
   ** Returns a <code>PrintWriter</code> that writes into the counting stream
   ** using the response's character encoding.
   **
   ** @return The PrintWriter for writing text to the response.
   **
   ** @throws UnsupportedEncodingException
   **                     If the character encoding is not supported.
   ** @throws IllegalStateException
   **                     If the method <code>getOutputStream</code> has already been called for this response object.
   */

  @Override
  public PrintWriter getWriter()
    throws UnsupportedEncodingException {

    // Writer and stream are mutually exclusive. Once the stream has been handed out, the writer is
    // refused.
    if (outputStreamAcquired) {
      throw new IllegalStateException(localStrings.getString("err.ise.getWriter"));
    }

    // The writer is built once and reused. Its encoding is fixed at the first call, and later
    // encoding changes do not affect it.
    if (writer == null) {
      OutputStreamWriter streamWriter = new OutputStreamWriter(counter, getCharacterEncoding());
      writer = new PrintWriter(streamWriter);
    }

    return (writer);
  }

  /**
   ** Returns a <code>ServletOutputStream</code> that can be used to send binary data.
   **
   ** @throws IllegalStateException
   **           If the getWriter method has already been called for this response object.
   **
   ** @return   A <code>ServletOutputStream</code> to write binary response data.
   */

  @Override
  public ServletOutputStream getOutputStream() {

    // Repeated calls are allowed and return the same counter. Only an existing writer blocks this.
    if (writer != null) {
      throw new IllegalStateException(localStrings.getString("err.ise.getOutputStream"));
    }

    outputStreamAcquired = true;
    return counter;
  }

  @Override
  public void setBufferSize(int size) {
    // The flag is set only after the wrapped call returns. If that call throws, finishResponse
    // will still size the buffer.
    super.setBufferSize(size);
    bufferSizeSet = true;
  }

  // Package methods......................................................

  /**
   ** Unless it was set explicitly, flushes the writer and sets the
   ** buffer size to the number of bytes counted.
   */

  void finishResponse() {

    // A size set explicitly wins, and the counted bytes are then ignored.
    if (!bufferSizeSet) {
      if (writer != null) {
        // Characters still held in the PrintWriter or encoder are not yet counted. Flushing
        // encodes them so the count is complete.
        writer.flush();
      }
      // For example, printing "héllo" in UTF-8 counts 6 bytes, giving setBufferSize(6). That call
      // sets bufferSizeSet, so a second finishResponse does nothing.
      setBufferSize(counter.getCount());
    }
  }
}
