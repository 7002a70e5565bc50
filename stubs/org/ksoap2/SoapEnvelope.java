// Stand-in for kSOAP2-android: a SOAP envelope, written out from bodyOut and read back into bodyIn.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyOut;
    public Object bodyIn;

    /**
     * The version is ignored, so a SOAP 1.1 envelope is always written, while kSOAP2 picks its
     * namespaces by version.
     */
    public SoapEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The SOAP 1.1 envelope holding bodyOut. */
    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
        SoapObject body = (SoapObject) bodyOut;
        xml.append("<n0:").append(body.getName()).append(" xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
        body.writeProperties(xml);
        xml.append("</n0:").append(body.getName()).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    /** Reads the reply's first body element into bodyIn; a SOAP fault is thrown. */
    public void read(Element envelope) throws java.io.IOException {
        Element body = null;
        for (Node n = envelope.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "Body".equals(n.getLocalName())) {
                body = (Element) n;
            }
        }
        if (body == null) {
            throw new java.io.IOException("no SOAP body in the reply");
        }
        for (Node n = body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if ("Fault".equals(n.getLocalName())) {
                    // kSOAP2 parses a fault into a SoapFault kept in bodyIn; this stub throws
                    // instead.
                    throw new java.io.IOException("SOAP fault: " + n.getTextContent().trim());
                }
                bodyIn = SoapObject.read((Element) n);
                return;
            }
        }
        throw new java.io.IOException("empty SOAP body in the reply");
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
