package com.ralvafen.facesone.example;

import com.ralvafen.facesone.component.slider.SlideEndEvent;
import com.ralvafen.facesone.component.tree.DefaultTreeNode;
import com.ralvafen.facesone.component.tree.TreeNode;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The typed values of the Faces example pages (session bean "facesExample"): the number fields
 * (BigDecimal, as their converters expect), the tree of the tree table and the last slide of the
 * slider.
 */
public class FacesExampleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private BigDecimal number;

	private BigDecimal currency;

	private BigDecimal percent;

	private TreeNode tree;

	/**
	 * Text of the last slide, null until the first slide ends.
	 */
	private String slide;

	public BigDecimal getNumber() {
		return number;
	}

	public void setNumber(BigDecimal number) {
		this.number = number;
	}

	public BigDecimal getCurrency() {
		return currency;
	}

	public void setCurrency(BigDecimal currency) {
		this.currency = currency;
	}

	public BigDecimal getPercent() {
		return percent;
	}

	public void setPercent(BigDecimal percent) {
		this.percent = percent;
	}

	/** Policies (Individual: Term life, Whole life; Group), below a root the table does not show. */
	public TreeNode getTree() {
		// Built on first read and kept, so every later call returns the same nodes.
		if (tree == null) {
			tree = new DefaultTreeNode("root", "Root", null);
			TreeNode policies = new DefaultTreeNode("folder", "Policies", tree);
			TreeNode individual = new DefaultTreeNode("folder", "Individual", policies);
			new DefaultTreeNode("leaf", "Term life", individual);
			new DefaultTreeNode("leaf", "Whole life", individual);
			new DefaultTreeNode("leaf", "Group", policies);
		}
		return tree;
	}

	public String getSlide() {
		return slide;
	}

	/** The slider's slideEndListener: keeps where the slide started and ended. */
	public void slideEnd(SlideEndEvent event) {
		// A slide from 10 to 40 stores "10 to 40". Each slide replaces the previous text.
		slide = event.getStartValue() + " to " + event.getValue();
	}
}
