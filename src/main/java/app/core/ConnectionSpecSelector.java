/*
 * Chooses the connection spec for each TLS attempt and decides whether a failed handshake may
 * retry with a later spec. Specs are tried in list order. nextModeIndex remembers where the next
 * attempt resumes, so each spec is used at most once per selector. shouldRetry marks later
 * attempts as fallbacks, and that flag is passed when the chosen spec is applied to the socket.
 * Call configureSecureSocket first: it sets isFallbackPossible, which shouldRetry reads.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

final public class ConnectionSpecSelector {
   private final List<ConnectionSpec> connectionSpecs;
   private boolean isFallbackPossible;
   /**
    * Index of the first spec not yet tried. It moves one past each selected spec.
    */
   private int nextModeIndex = 0;
   private boolean isFallback;

   public ConnectionSpecSelector(List<ConnectionSpec> connectionSpecs) {
      this.connectionSpecs = connectionSpecs;
   }

   private boolean hasCompatibleSpecAfter(SSLSocket socket) {
      for(int i = this.nextModeIndex; i < this.connectionSpecs.size(); ++i) {
         if (this.connectionSpecs.get(i).isCompatible(socket)) {
            return true;
         }
      }

      return false;
   }

   /**
    * E.g. with specs [A, B, C] where A is incompatible: the first call picks B, sets nextModeIndex
    * to 2 and finds fallback possible because C fits. After a retryable failure, the next call
    * picks C with isFallback true. Once no compatible spec remains, UnknownServiceException is
    * thrown.
    */
   public ConnectionSpec configureSecureSocket(SSLSocket socket) throws IOException {
      ConnectionSpec selected = null;

      ConnectionSpec candidate;
      int i;
      for(i = this.nextModeIndex; i < this.connectionSpecs.size(); ++i) {
         candidate = this.connectionSpecs.get(i);
         if (candidate.isCompatible(socket)) {
            selected = candidate;
            this.nextModeIndex = i + 1;
            break;
         }
      }

      if (selected == null) {
         StringBuilder message = new StringBuilder("Unable to find acceptable protocols. isFallback=");
         message.append(this.isFallback);
         message.append(", modes=");
         message.append(this.connectionSpecs);
         message.append(", supported protocols=");
         message.append(Arrays.toString(socket.getEnabledProtocols()));
         throw new UnknownServiceException(message.toString());
      } else {
         this.isFallbackPossible = this.hasCompatibleSpecAfter(socket);
         ConnectionBridge.instance.applyConnectionSpec(selected, socket, this.isFallback);
         return selected;
      }
   }

   /**
    * isFallback is set even when the answer is no. Protocol errors, interruptions, certificate
    * failures during handshake and unverified peers never retry. Other SSLException types retry
    * only if a later compatible spec exists.
    */
   public boolean shouldRetry(IOException e) {
      this.isFallback = true;
      boolean retry;
      if (!this.isFallbackPossible) {
         retry = false;
      } else if (e instanceof ProtocolException) {
         retry = false;
      } else if (e instanceof InterruptedIOException) {
         retry = false;
      } else {
         if (e instanceof SSLHandshakeException && e.getCause() instanceof CertificateException) {
            return false;
         }

         if (e instanceof SSLPeerUnverifiedException) {
            return false;
         }

         if (!(e instanceof SSLHandshakeException) && !(e instanceof SSLProtocolException) && !(e instanceof SSLException)) {
            retry = false;
         } else {
            retry = true;
         }
      }

      return retry;
   }
}
