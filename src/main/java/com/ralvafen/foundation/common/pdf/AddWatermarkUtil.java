/*
 * Stamps two images, a top and a bottom watermark, beneath the content of every page of PDF files
 * and writes each result to an output directory. The image paths, positions and scale percentages
 * come from the setters and must be set before buildPDF or buildPDFs runs, since addWatermark
 * loads both images again for each file. buildPDFs walks a directory tree and passes each visible
 * .pdf file to buildPDF, which opens the streams and hands them to addWatermark.
 */
package com.ralvafen.foundation.common.pdf;

import com.ralvafen.foundation.core.logging.Log;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AddWatermarkUtil {
	private static Log logger = Log.getLogger(AddWatermarkUtil.class);
	private String pdfDirectory;
	private String pdfOutPutDirectory;
	private String topWatermarkFile;
	private String bottomWatermarkFile;

	/**
	 * Absolute page coordinates of each image's lower-left corner in PDF units, followed by its
	 * scale as a percentage, where 100 keeps the image's own size and 50 halves it.
	 */
	private int absoluteTopX;
	private int absoluteTopY;
	private int scalePercentTop;
	private int absoluteBottomX;
	private int absoluteBottomY;
	private int scalePercentBottom;


	
	public int getAbsoluteBottomX() {
		return absoluteBottomX;
	}

	public void setAbsoluteBottomX(int absoluteBottomX) {
		this.absoluteBottomX = absoluteBottomX;
	}

	public int getAbsoluteBottomY() {
		return absoluteBottomY;
	}

	public void setAbsoluteBottomY(int absoluteBottomY) {
		this.absoluteBottomY = absoluteBottomY;
	}

	public int getAbsoluteTopX() {
		return absoluteTopX;
	}

	public void setAbsoluteTopX(int absoluteTopX) {
		this.absoluteTopX = absoluteTopX;
	}

	public int getAbsoluteTopY() {
		return absoluteTopY;
	}

	public void setAbsoluteTopY(int absoluteTopY) {
		this.absoluteTopY = absoluteTopY;
	}

	public String getBottomWatermarkFile() {
		return bottomWatermarkFile;
	}

	public void setBottomWatermarkFile(String bottomWatermarkFile) {
		this.bottomWatermarkFile = bottomWatermarkFile;
	}

	public String getPdfDirectory() {
		return pdfDirectory;
	}

	public void setPdfDirectory(String pdfDirectory) {
		this.pdfDirectory = pdfDirectory;
	}

	public String getPdfOutPutDirectory() {
		return pdfOutPutDirectory;
	}

	public void setPdfOutPutDirectory(String pdfOutPutDirectory) {
		this.pdfOutPutDirectory = pdfOutPutDirectory;
	}

	public int getScalePercentBottom() {
		return scalePercentBottom;
	}

	public void setScalePercentBottom(int scalePercentBottom) {
		this.scalePercentBottom = scalePercentBottom;
	}

	public int getScalePercentTop() {
		return scalePercentTop;
	}

	public void setScalePercentTop(int scalePercentTop) {
		this.scalePercentTop = scalePercentTop;
	}

	public String getTopWatermarkFile() {
		return topWatermarkFile;
	}

	public void setTopWatermarkFile(String topWatermarkFile) {
		this.topWatermarkFile = topWatermarkFile;
	}

	private void init() {
	}

	private void addWatermark(InputStream in, OutputStream out)
			throws Exception {
		PdfReader reader = new PdfReader(in);
		// iText numbers pages from 1, so i is raised before each use and the loop covers pages 1
		// to n.
		int n = reader.getNumberOfPages();
		PdfStamper stamp = new PdfStamper(reader, out);
		int i = 0;
		// image watermark
		Image imgTop = Image.getInstance(topWatermarkFile);

		imgTop.setAbsolutePosition(absoluteTopX, absoluteTopY);
		imgTop.scalePercent(scalePercentTop);

		Image imgBottom = Image.getInstance(bottomWatermarkFile);
		imgBottom.setAbsolutePosition(absoluteBottomX, absoluteBottomY);
		imgBottom.scalePercent(scalePercentBottom);

		PdfContentByte under;
		while (i < n) {
			i++;
			// Under content is drawn before the page's own content, so the watermarks sit behind
			// its text and pictures.
			under = stamp.getUnderContent(i);
			under.addImage(imgTop);
			under.addImage(imgBottom);
		}
		// Closing the stamper writes the stamped document to out.
		stamp.close();
	}

	private void buildPDFs(File dir) throws Exception {

		// dir must be a readable directory, since listFiles returns null otherwise.
		File files[] = dir.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			// Hidden entries are skipped, and subdirectories are walked recursively.
			if (file.exists() && !file.isHidden() && file.isDirectory()) {
				buildPDFs(file);
			} else if (file.exists() && !file.isHidden() && file.isFile()
					&& isPDF(file)) {
				if (logger.isDebugEnabled()) {
					logger.debug("Add Watermark - " + file.getName());
				}
				buildPDF(file);
			}
		}
	}

	/**
	 * Matches by extension only, ignoring case, so a.PDF counts and the file contents are not
	 * checked.
	 */
	private boolean isPDF(File file) {
		String name = file.getName();
		if (name == null || "".equals(name)) {
			return false;
		}
		if (name.toLowerCase().endsWith(".pdf")) {
			return true;
		} else {
			return false;
		}
	}

	public void buildPDF(File file) throws Exception {
		String fileName = file.getName();
		// Plain concatenation, so pdfOutPutDirectory must end with a separator: /out/ and a.pdf
		// give /out/a.pdf. Only the bare file name is used, so same-named files from different
		// subdirectories map to one output path, and a later one replaces an earlier one.
		String outFileName = pdfOutPutDirectory + fileName;

		InputStream in = new FileInputStream(file);
		OutputStream out = new FileOutputStream(outFileName);
		addWatermark(in, out);
	}
	

}
