// Stand-in for kSOAP2-android: posts a SOAP 1.1 envelope over HTTP and reads the reply into it.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    /** A 500 reply is read too, as servers send SOAP faults with it. */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.write().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", soapAction == null ? "\"\"" : soapAction);
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            out.write(request);
            out.close();
            int code = connection.getResponseCode();
            if (code != 200 && code != 500) {
                // kSOAP2 throws its HttpResponseException here, an IOException that also carries
                // the status code; this stub throws a plain IOException with the same message.
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + code);
            }
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document reply = factory.newDocumentBuilder().parse(in);
                envelope.read(reply.getDocumentElement());
            } catch (ParserConfigurationException | SAXException e) {
                throw new IOException("unreadable SOAP reply", e);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
