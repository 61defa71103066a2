// Stand-in for the content-import service's client (a separate server, not rebuilt here).
// It imports in process: it reads the package manifest from the local file named by the file
// path (a manifest XML file, or a zip holding imsmanifest.xml) and creates its master through
// the MastersModule, with the manifest's <lom> metadata as the master's metadata XML. FTP access,
// notification and content storage are not rebuilt.
package com.ibm.learning.lcms.contentimport.delegate;

import com.ibm.workplace.elearn.manager.MetaDataXmlMgr;
import com.ibm.workplace.elearn.model.MasterHelper;
import com.ibm.workplace.elearn.model.MetaDataXmlBean;
import com.ibm.workplace.elearn.module.MastersModule;
import com.ibm.workplace.elearn.service.ServiceLocator;
import com.ibm.workplace.elearn.util.MemoryStore;

import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImportServiceDelegate
{
    private static final String MANIFEST = "imsmanifest.xml";
    private static final String NO_LANGUAGE = "x_none";

    ImportServiceDelegate()
    {
    }

    /**
     * Imports the package and creates its master.
     *
     * @param strictValidation true to refuse a manifest without a title; otherwise the file
     *        name stands in for it
     * @return the OID of the new master
     */
    public String importCoursePackage(String ftpServer, String ftpUser, String ftpPassword,
            String filePath, boolean strictValidation, String notificationList,
            String notificationLocale) throws ImportException
    {
        File file = new File(filePath);
        if (!file.isFile())
            throw new ImportException("package file not found: " + filePath);
        Document manifest;
        try
        {
            manifest = readManifest(file);
        }
        catch (Exception e)
        {
            throw new ImportException("package " + filePath + " is not valid", e);
        }
        String title = firstText(manifest, "title");
        if (title == null)
        {
            if (strictValidation)
                throw new ImportException("package " + filePath + " has no title");
            title = file.getName();
        }
        try
        {
            MastersModule masters =
                (MastersModule) ServiceLocator.getService("com.ibm.workplace.elearn.module.MastersModule");
            MasterHelper master = new MasterHelper();
            master.setTitle(NO_LANGUAGE, title);
            String description = firstText(manifest, "description");
            if (description != null)
                master.setDescription(NO_LANGUAGE, description);
            master.setHasContent(true);
            Node lom = manifest.getElementsByTagNameNS("*", "lom").item(0);
            if (lom != null)
            {
                MetaDataXmlBean metadata = new MetaDataXmlBean();
                metadata.setMetadataOid(MemoryStore.newOid("METADATA"));
                metadata.setMetadataXml(toXml(lom));
                ((MetaDataXmlMgr) ServiceLocator.getService(MetaDataXmlMgr.SERVICE_NAME)).createMetaDataXml(metadata);
                master.getMetaDataBean().setOid(metadata.getMetadataOid());
            }
            masters.createMaster(master);
            return master.getOid();
        }
        catch (Exception e)
        {
            throw new ImportException("master of package " + filePath + " not created", e);
        }
    }

    private static Document readManifest(File file) throws Exception
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        if (!file.getName().toLowerCase().endsWith(".zip"))
            return dbf.newDocumentBuilder().parse(file);
        try (ZipFile zip = new ZipFile(file))
        {
            ZipEntry entry = zip.getEntry(MANIFEST);
            if (entry == null)
                throw new ImportException(MANIFEST + " missing");
            try (InputStream in = zip.getInputStream(entry))
            {
                return dbf.newDocumentBuilder().parse(in);
            }
        }
    }

    private static String toXml(Node node) throws Exception
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter xml = new StringWriter();
        transformer.transform(new DOMSource(node), new StreamResult(xml));
        return xml.toString();
    }

    /** Text of the first element of that local name with non-blank text, else null. */
    private static String firstText(Document doc, String localName)
    {
        NodeList nodes = doc.getElementsByTagNameNS("*", localName);
        for (int i = 0; i < nodes.getLength(); i++)
        {
            String text = nodes.item(i).getTextContent().trim();
            if (text.length() > 0)
                return text;
        }
        return null;
    }
}
