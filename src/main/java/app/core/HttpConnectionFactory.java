/*
 * Opens a URL with a GET request, instrumented by Firebase Performance Monitoring, and wraps the
 * connected HttpURLConnection in an HttpResponse.
 */
package app.core;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnectionFactory implements FileLoader {

   @Override
   @NonNull
   public FileResponse open(@NonNull String url) throws IOException {
       // A malformed URL or a failed connect surfaces as IOException, and the cast assumes an HTTP
       // or HTTPS URL.
       HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
       connection.setRequestMethod("GET");
       connection.connect();
       return new HttpResponse(connection);
   }
}
