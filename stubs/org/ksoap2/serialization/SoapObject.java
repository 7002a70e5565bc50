// Stand-in for kSOAP2-android: an XML element as named properties (text values or nested SoapObjects).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public Object getProperty(String propertyName) {
        int index = names.indexOf(propertyName);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + propertyName);
        }
        return values.get(index);
    }

    /** Each property as an element of its name, unqualified as kSOAP2 writes them. */
    public void writeProperties(StringBuilder xml) {
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            xml.append('<').append(names.get(i)).append('>');
            if (value instanceof SoapObject) {
                ((SoapObject) value).writeProperties(xml);
            } else if (value != null) {
                xml.append(SoapEnvelope.escape(String.valueOf(value)));
            }
            xml.append("</").append(names.get(i)).append('>');
        }
    }

    /** An element with child elements becomes a SoapObject; a leaf becomes its text. */
    public static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                boolean nested = false;
                for (Node c = child.getFirstChild(); c != null; c = c.getNextSibling()) {
                    nested |= c instanceof Element;
                }
                // A leaf property is a plain String here, where kSOAP2 gives a SoapPrimitive
                // holding the text.
                object.addProperty(child.getLocalName(), nested ? read(child) : child.getTextContent());
            }
        }
        return object;
    }
}
