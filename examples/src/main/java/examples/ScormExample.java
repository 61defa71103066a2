/*
 * Builds a small SCORM data-model tree as a DOM document and prints it. The array helper adds
 * container elements whose "class" attribute names an ArrayElement subclass. ArrayElement.forArray
 * then creates that template by reflection, and addEntry appends and fills an indexed entry. The
 * nested arrays inside the new interaction entry get their own entries the same way, and an
 * identity Transformer writes the indented XML to standard output.
 */
package examples;

import com.ibm.learning.tracking.scorm.ArrayElement;
import com.ibm.learning.tracking.scorm.v1p3.InteractionsElement;
import com.ibm.learning.tracking.scorm.v1p3.ObjectivesElement;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds cmi.interactions and cmi.objectives with one entry each, the interaction's nested
 * objectives and correct_responses entries included, and prints the XML.
 */
public class ScormExample {

    public static void main(String[] args) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element cmi = document.createElement("cmi");
        document.appendChild(cmi);
        Element interactions = array(cmi, "interactions", InteractionsElement.class);
        Element objectives = array(cmi, "objectives", ObjectivesElement.class);

        Element interaction = ArrayElement.forArray(interactions).addEntry(interactions, 0);
        ArrayElement.forArray(objectives).addEntry(objectives, 0);
        for (String nested : new String[] {"objectives", "correct_responses"}) {
            // getElementsByTagName searches all descendants of the entry. item(0) is null unless
            // init created the nested element, and forArray also needs that element's "class"
            // attribute.
            Element array = (Element) interaction.getElementsByTagName(nested).item(0);
            ArrayElement.forArray(array).addEntry(array, 0);
        }

        Transformer out = TransformerFactory.newInstance().newTransformer();
        out.setOutputProperty(OutputKeys.INDENT, "yes");
        out.transform(new DOMSource(document), new StreamResult(System.out));
    }

    /**
     * getName gives the binary class name, which is the form Class.forName in
     * ArrayElement.forArray expects.
     */
    private static Element array(Element parent, String name, Class<?> template) {
        Element array = parent.getOwnerDocument().createElement(name);
        array.setAttribute("type", "array");
        array.setAttribute("class", template.getName());
        parent.appendChild(array);
        return array;
    }
}
