/*
 * Response body that returns the length, source and media type string it was given at
 * construction. The media type string is parsed again on every contentType call rather than stored
 * as a MediaType.
 */
package app.net;

import okio.BufferedSource;
import okio.RealBufferedSource;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class RealResponseBody extends ResponseBody
{
   public final long          contentLength;
   public final BufferedSource source;
   public final String mediaTypeString;

   public RealResponseBody(String mediaTypeString, long contentLength, RealBufferedSource source)
   {
      this.mediaTypeString = mediaTypeString;
      this.contentLength = contentLength;
      this.source = source;
   }

   @Override
   public final long contentLength()
   {
      return contentLength;
   }

   @Override
   public final MediaType contentType()
   {
      MediaType mediaType = null;
      // A null string skips parsing, so both a missing and a rejected media type give null instead
      // of an exception.
      if (mediaTypeString != null)
      {
         // An unparseable media type yields null
         try
         {
            mediaType = MediaType.Companion.parse(mediaTypeString);
         }
         catch (IllegalArgumentException ignored)
         {
         }
      }
      return mediaType;
   }

   @Override
   public final BufferedSource source()
   {
      return source;
   }
}
