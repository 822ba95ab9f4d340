/*
 * Represents one XML element that is read from or written to an XmlPull stream. Attributes are
 * kept as {namespace, name, value} string triples and namespace declarations as {prefix, uri}
 * pairs. parse reads the start tag's declarations and attributes, passes the content to
 * XmlBaseElement.parse and then consumes the matching end tag. write emits prefixes, the start
 * tag, attributes, children and the end tag, in that order.
 */
package org.xml.model;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class XmlElement extends XmlBaseElement {
    protected String namespace;
    protected String name;
    /**
     * Each entry is a String[3] of namespace, name and value; the field stays null until the first
     * setAttribute, and getAttributeCount then reports 0.
     */
    protected Vector attributes;
    protected XmlBaseElement parent;
    protected Vector namespaces;

    public String getAttributeNamespace(int i) {
        return ((String[]) this.attributes.elementAt(i))[0];
    }

    @Override
    public XmlElement createElement(String namespace, String name) {
        // Creation is passed up the parent chain, so the element at the top of the tree, which has
        // no parent, decides what gets built.
        if (this.parent == null) {
            return super.createElement(namespace, name);
        }
        return this.parent.createElement(namespace, name);
    }

    public void onStartElement() {
    }

    public void setAttribute(String namespace, String name, String value) {
        if (this.attributes == null) {
            this.attributes = new Vector();
        }
        // A null namespace is stored as the empty string, so the equals() lookup below never sees
        // null in the first slot.
        if (namespace == null) {
            namespace = "";
        }
        for (int i = this.attributes.size() - 1; i >= 0; i--) {
            String[] pair = (String[]) this.attributes.elementAt(i);
            if (pair[0].equals(namespace) && pair[1].equals(name)) {
                // A null value deletes the matching attribute and any other value overwrites it in
                // place, so each namespace and name pair is kept once.
                if (value == null) {
                    this.attributes.removeElementAt(i);
                    return;
                } else {
                    pair[2] = value;
                    return;
                }
            }
        }
        this.attributes.addElement(new String[]{namespace, name, value});
    }

    protected void setParent(XmlBaseElement element) {
        this.parent = element;
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        // The declarations made on this tag lie between the counts at the parent depth and at this
        // depth; for example, counts 2 and 5 give declarations 2, 3 and 4.
        for (int i = parser.getNamespaceCount(parser.getDepth() - 1); i < parser.getNamespaceCount(parser.getDepth()); i++) {
            addNamespace(parser.getNamespacePrefix(i), parser.getNamespaceUri(i));
        }
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            setAttribute(parser.getAttributeNamespace(i), parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        onStartElement();
        // For an empty tag such as <a/>, the next token is already the end tag.
        if (parser.isEmptyElementTag()) {
            parser.nextToken();
        } else {
            parser.nextToken();
            super.parse(parser);
            // An element parsed with separate open and close tags but no content still gets one
            // empty child, unlike one parsed from an empty tag.
            if (getChildCount() == 0) {
                addChild(XmlPullParser.IGNORABLE_WHITESPACE, "");
            }
        }
        // Both branches must leave the parser on this element's end tag, or require throws
        // XmlPullParserException; nextToken then moves past it.
        parser.require(XmlPullParser.END_TAG, getNamespace(), getName());
        parser.nextToken();
    }

    @Override
    public void write(XmlSerializer xw) throws IOException {
        // setPrefix binds a prefix for the next start tag, so it has to run before startTag.
        if (this.namespaces != null) {
            for (int i = 0; i < this.namespaces.size(); i++) {
                xw.setPrefix(getNamespacePrefix(i), getNamespaceUri(i));
            }
        }
        xw.startTag(getNamespace(), getName());
        int cnt = getAttributeCount();
        for (int i = 0; i < cnt; i++) {
            xw.attribute(getAttributeNamespace(i), getAttributeName(i), getAttributeValue(i));
        }
        writeChildren(xw);
        xw.endTag(getNamespace(), getName());
    }

    public int getAttributeCount() {
        if (this.attributes == null) {
            return 0;
        }
        return this.attributes.size();
    }

    public String getAttributeName(int i) {
        return ((String[]) this.attributes.elementAt(i))[1];
    }

    public void addNamespace(String prefix, String namespace) {
        if (this.namespaces == null) {
            this.namespaces = new Vector();
        }
        this.namespaces.addElement(new String[]{prefix, namespace});
    }

    public String getName() {
        return this.name;
    }

    public String getAttributeValue(int i) {
        return ((String[]) this.attributes.elementAt(i))[2];
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getNamespacePrefix(int i) {
        return ((String[]) this.namespaces.elementAt(i))[0];
    }

    public String getNamespaceUri(int i) {
        return ((String[]) this.namespaces.elementAt(i))[1];
    }
}
