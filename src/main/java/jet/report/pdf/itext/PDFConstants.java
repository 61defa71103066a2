package jet.report.pdf.itext;

/**
 * Shared by the PDF document and writer. Neither reads a member of it.
 */
interface PDFConstants {
}
