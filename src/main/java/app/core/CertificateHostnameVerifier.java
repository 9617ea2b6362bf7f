/*
 * Decides whether a TLS peer certificate is valid for a hostname by matching it against the
 * certificate's subject alternative names. verify passes the first peer certificate to matches.
 * For an IP host, matches compares it case-insensitively with IP-type entries. Otherwise it
 * lowercases the host and tests each DNS-type entry with matchesDomainPattern. The class keeps no
 * state, and the private constructor leaves INSTANCE as the only object.
 */
package app.core;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    // Subject alternative name types: 7 = IP address, 2 = DNS name.
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // All IP-type names come before all DNS-type names; each type is read by its own call, so
        // the names are parsed twice.
        List<String> allNames = getSubjectAltNamesOfType(certificate, 7);
        List<String> altNames = getSubjectAltNamesOfType(certificate, 2);
        List<String> result = new ArrayList<>(allNames.size() + altNames.size());
        result.addAll(allNames);
        result.addAll(altNames);
        return result;
    }

    /**
     * Each entry is a list of an Integer type tag and a value; short entries, other tags and null
     * values are skipped, and a missing or unparsable extension gives an empty list.
     */
    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<String>();
        try {
            Collection<?> names = certificate.getSubjectAlternativeNames();
            if (names == null) {
                return Collections.emptyList();
            }
            for (Object name : names) {
                List<?> entry = (List<?>) name;
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null && altNameType == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException cpe) {

            return Collections.emptyList();
        }
    }


    private boolean matchesDnsName(String dnsName, X509Certificate certificate) {
        // matchesDomainPattern lowercases only the pattern, so this step is what makes DNS
        // matching case-insensitive; Locale.US avoids locale-specific case rules.
        dnsName = dnsName.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNamesOfType(certificate, 2);
        for (String altName : altNames) {
            if (matchesDomainPattern(dnsName, altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNamesOfType(certificate, 7);
        for (int i = 0, size = altNames.size(); i < size; i++) {
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first, end-entity certificate is checked; an SSLException, which includes
            // an unverified peer, counts as no match.
            return matches(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean matches(String hostname, X509Certificate certificate) {
        return AddressUtils.isIpAddress(hostname)
                ? matchesIpAddress(hostname, certificate)
                : matchesDnsName(hostname, certificate);
    }

    /**
     * Example: mail.example.com against *.example.com becomes mail.example.com. (17 chars) and
     * .example.com. (13 chars). The wildcard covers the first 4 chars, mail, which has no dot, so
     * it matches. a.mail.example.com. fails because its covered part, a.mail, contains a dot.
     */
    public boolean matchesDomainPattern(String domain, String pattern) {
        if (domain == null || domain.length() == 0 || domain.startsWith(".") || domain.endsWith("..")) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".")
                || pattern.endsWith("..")) {
            return false;
        }
        if (!domain.endsWith(".")) {
            domain += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        pattern = pattern.toLowerCase(Locale.US);
        if (!pattern.contains("*")) {
            return domain.equals(pattern);
        }
        // A wildcard is accepted only as the leading *. label and only once, so f*.example.com and
        // *.*.com are rejected.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
            return false;
        }

        if (domain.length() < pattern.length()) {
            return false;
        }

        if ("*.".equals(pattern)) {
            return false;
        }

        pattern = pattern.substring(1);
        if (!domain.endsWith(pattern)) {
            return false;
        }

        int asteriskIndex = domain.length() - pattern.length();
        if (asteriskIndex > 0 && domain.lastIndexOf('.', asteriskIndex - 1) != -1) {
            return false;
        }
        return true;
    }

    private CertificateHostnameVerifier() {
    }
}
