package app.net;

import okio.Sink;
import okio.Source;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Connection;

import java.io.IOException;

/**
 * Transmits a single HTTP request and reads its response.
 */
public interface Exchange
{
   /**
    * Returns an output stream where the request body can be streamed.
    */
   Sink createRequestBody(Request request, long contentLength) throws IOException;

   void writeRequestHeaders(Request request) throws IOException;

   void flushRequest() throws IOException;

   void finishRequest() throws IOException;

   Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

   Source openResponseBody(Response response) throws IOException;

   long reportedContentLength(Response response) throws IOException;

   /** Returns the connection that carries this exchange. */
   Connection getConnection();

   /**
    * Every method except cancel and getConnection may throw IOException.
    */
   void cancel();
}
