package org.xml.model;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * A node of the element tree: its children, each typed by its XmlPullParser event number
 * (START_TAG for a child element, TEXT, COMMENT and the like for the other events).
 */
public class XmlBaseElement {
    protected Vector children;
    protected Vector types;

    // Makes the element for a start tag; an XmlElement hands this to its parent.
    public XmlElement createElement(String namespace, String name) {
        XmlElement element = new XmlElement();
        element.namespace = namespace == null ? "" : namespace;
        element.name = name;
        return element;
    }

    public void addChild(int type, Object child) {
        if (this.children == null) {
            this.children = new Vector();
            this.types = new Vector();
        }
        if (type == XmlPullParser.START_TAG) {
            ((XmlElement) child).setParent(this);
        }
        this.children.addElement(child);
        this.types.addElement(type);
    }

    public int getChildCount() {
        return this.children == null ? 0 : this.children.size();
    }

    // Reads events up to the enclosing end tag (or the end of the document).
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        while (true) {
            int event = parser.getEventType();
            if (event == XmlPullParser.END_TAG || event == XmlPullParser.END_DOCUMENT) {
                return;
            }
            if (event == XmlPullParser.START_TAG) {
                XmlElement child = createElement(parser.getNamespace(), parser.getName());
                addChild(XmlPullParser.START_TAG, child);
                child.parse(parser);
            } else {
                if (event != XmlPullParser.START_DOCUMENT) {
                    addChild(event, event == XmlPullParser.ENTITY_REF ? parser.getName() : parser.getText());
                }
                parser.nextToken();
            }
        }
    }

    public void write(XmlSerializer xw) throws IOException {
        writeChildren(xw);
    }

    public void writeChildren(XmlSerializer xw) throws IOException {
        for (int i = 0; i < getChildCount(); i++) {
            Object child = this.children.elementAt(i);
            switch ((Integer) this.types.elementAt(i)) {
                case XmlPullParser.START_TAG:
                    ((XmlElement) child).write(xw);
                    break;
                case XmlPullParser.CDSECT:
                    xw.cdsect((String) child);
                    break;
                case XmlPullParser.ENTITY_REF:
                    xw.entityRef((String) child);
                    break;
                case XmlPullParser.IGNORABLE_WHITESPACE:
                    xw.ignorableWhitespace((String) child);
                    break;
                case XmlPullParser.PROCESSING_INSTRUCTION:
                    xw.processingInstruction((String) child);
                    break;
                case XmlPullParser.COMMENT:
                    xw.comment((String) child);
                    break;
                case XmlPullParser.DOCDECL:
                    xw.docdecl((String) child);
                    break;
                default:
                    xw.text((String) child);
                    break;
            }
        }
    }
}
