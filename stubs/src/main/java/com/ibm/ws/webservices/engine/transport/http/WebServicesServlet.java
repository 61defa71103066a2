/*
 * Stand-in for the HTTP side of the application server's SOAP engine (com.ibm.ws.webservices.engine),
 * which no registry serves: a servlet that hosts one web-service class (init-param className) and
 * answers SOAP 1.1 requests. The operation is the name of the Body's element; its child elements
 * are the arguments in order (an array argument takes the run of siblings with one name), read by
 * the Java type of the method's parameters, beans through their X_Helper deserializers. The result
 * goes back in an element <operation>Response, as <operation>Return, through the X_Helper
 * serializers; an exception goes back as a fault carrying its message.
 */
package com.ibm.ws.webservices.engine.transport.http;

import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.encoding.DeserializationContext;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class WebServicesServlet extends HttpServlet {

    public static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private Object endpoint;

    public void init() throws ServletException {
        try {
            endpoint = Class.forName(getInitParameter("className")).getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            throw new ServletException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new ServletException(e);
        }
    }

    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        Element operation;
        Method method;
        Object[] args;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(request.getInputStream()).getDocumentElement();
            // The Header is skipped unread here, so a header marked mustUnderstand gets no
            // MustUnderstand fault, which SOAP 1.1 asks of a full engine.
            operation = firstChild(firstChild(envelope, SOAP_ENV, "Body"), null, null);
            if (operation == null) {
                throw new SAXException("No operation in the SOAP Body");
            }
            method = findMethod(operation.getLocalName());
            args = readArguments(operation, method.getParameterTypes());
        } catch (Exception e) {
            fault(response, "Client", e);
            return;
        }
        Object result;
        MessageContext.setCurrentThreadsContext(new MessageContext(request));
        try {
            result = method.invoke(endpoint, args);
        } catch (InvocationTargetException e) {
            fault(response, "Server", e.getCause());
            return;
        } catch (IllegalAccessException e) {
            fault(response, "Server", e);
            return;
        } finally {
            MessageContext.setCurrentThreadsContext(null);
        }
        StringWriter body = new StringWriter();
        SerializationContext context = new SerializationContext(body);
        String ns = operation.getNamespaceURI() == null ? "" : operation.getNamespaceURI();
        try {
            context.startElement(new QName(ns, method.getName() + "Response"), null);
            if (method.getReturnType() != void.class) {
                context.serialize(new QName("", method.getName() + "Return"), null, result, null, true, null);
            }
            context.endElement();
        } catch (IOException e) {
            fault(response, "Server", e);
            return;
        }
        write(response, HttpServletResponse.SC_OK, body.toString());
    }

    private Method findMethod(String name) throws SAXException {
        for (Method method : endpoint.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getDeclaringClass() != Object.class) {
                return method;
            }
        }
        throw new SAXException("No operation " + name);
    }

    /**
     * Reads the operation's child elements as the arguments of the given types, in order.
     */
    private static Object[] readArguments(Element operation, Class[] types) throws SAXException {
        DeserializationContext context = new DeserializationContext();
        Object[] args = new Object[types.length];
        Element child = firstChild(operation, null, null);
        for (int i = 0; i < types.length; i++) {
            if (child == null) {
                throw new SAXException("Missing argument " + (i + 1) + " of " + operation.getLocalName());
            }
            if (types[i].isArray()) {
                List<Object> items = new ArrayList<Object>();
                String name = child.getLocalName();
                for (; child != null && name.equals(child.getLocalName()); child = nextSibling(child)) {
                    items.add(context.deserialize(child, types[i].getComponentType(), null));
                }
                Object array = Array.newInstance(types[i].getComponentType(), items.size());
                for (int j = 0; j < items.size(); j++) {
                    Array.set(array, j, items.get(j));
                }
                args[i] = array;
            } else {
                args[i] = context.deserialize(child, types[i], null);
                child = nextSibling(child);
            }
        }
        return args;
    }

    private static Element firstChild(Element parent, String ns, String name) throws SAXException {
        if (parent == null) {
            throw new SAXException("Not a SOAP envelope");
        }
        Node node = parent.getFirstChild();
        while (node != null && (node.getNodeType() != Node.ELEMENT_NODE
                || name != null && !(name.equals(node.getLocalName()) && ns.equals(node.getNamespaceURI())))) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element nextSibling(Element element) {
        Node node = element.getNextSibling();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static void fault(HttpServletResponse response, String code, Throwable e) throws IOException {
        String message = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
        StringWriter body = new StringWriter();
        SerializationContext context = new SerializationContext(body);
        context.startElement(new QName(SOAP_ENV, "Fault"), null);
        context.simpleElement(new QName("", "faultcode"), null, "soapenv:" + code);
        context.simpleElement(new QName("", "faultstring"), null, message);
        context.endElement();
        write(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, body.toString());
    }

    private static void write(HttpServletResponse response, int status, String body) throws IOException {
        response.setStatus(status);
        response.setContentType("text/xml; charset=utf-8");
        response.getWriter().write("<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\""
                + SOAP_ENV + "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>");
    }
}
