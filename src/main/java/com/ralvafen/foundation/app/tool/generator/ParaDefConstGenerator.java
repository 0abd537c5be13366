/*
 * Turns every row of t_para_def into a named long constant, written both as a Java interface
 * ParaId and as an Oracle package PKG_PUB_PARA_ID. generate runs the Java pass first and then the
 * PL/SQL pass. Each pass opens its own connection, builds the full text from the rows, and calls
 * write, which creates parent directories and overwrites the file. Both passes print and swallow
 * their exceptions, so one failing does not stop the other.
 */
package com.ralvafen.foundation.app.tool.generator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * <p>
 * Title:常量生成工具
 * </p>
 * <p>
 * Description:用来生成代码常量信息
 * </p>
 */
public class ParaDefConstGenerator {

	/**
	 * 获取所有的标准参数
	 */
	private String constSql = "select para_id,para_name,para_desc from t_para_def";

	/**
	 * 根据传入的文本和内容将生成的内容写入指定的类中
	 *
	 * @param file
	 *            文件 {@link java.io.File}
	 * @param s
	 *            需要写入的文本内容
	 * @exception IOException
	 * @see IOException
	 */
	public void write(File file, String s) throws IOException {
		// When the path has no parent component, no directories are created and the file goes into
		// the working directory.
		if (file.getParent() != null) {
			mkdirs(file.getParent());
		}
		// FileWriter overwrites any existing file, using the platform default charset.
		BufferedWriter bw = new BufferedWriter(new FileWriter(file));
		bw.flush();
		bw.write(s);
		bw.close();

	}

	/**
	 * 根据路径调用 {@link java.io.File#mkdirs()}创建目录
	 *
	 * @param pathName
	 *            路径名
	 */
	public static void mkdirs(String pathName) {
		File file = new File(pathName);
		file.mkdirs();
	}

	/**
	 * 创建java类文件
	 *
	 * @param sFullFileName
	 * @throws Exception
	 */
	public void generateJavaConstFile(String sFullFileName) throws Exception {
		StringBuffer constBuffer = new StringBuffer();
		constBuffer.append("package com.ralvafen.pub.para;\n");
		constBuffer.append("\n");
		constBuffer.append("public interface ParaId{\n");

		Connection conn = null;
		Statement stmt = null;
		ResultSet rs = null;
		try {
			String sql = this.constSql;
			conn = TempDBean.getNonPoolConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			StringBuffer tempBuffer = null;
			long paraId = 0;
			String paraName = null;
			String paraDesc = null;
			while (rs.next()) {
				tempBuffer = new StringBuffer();
				// getLong returns 0 for a SQL NULL para_id, so such a row would produce a constant
				// equal to 0.
				paraId = rs.getLong("para_id");
				paraName = rs.getString("para_name");
				paraDesc = rs.getString("para_desc");

				// Rows without para_name are skipped. para_name is used exactly as stored, with no
				// upper-casing, so it must already be a legal identifier.
				if (paraName == null || "".equals(paraName)) {
					continue;
				}
				tempBuffer.append("\n");
				tempBuffer.append("\t/**" + paraDesc + "*/");
				tempBuffer.append("\n");
				// For example, para_id 1001 with para_name MAX_AGE gives "public static long
				// MAX_AGE = 1001L;". Each entry starts with its own newline, so this line has none
				// of its own.
				tempBuffer.append("\tpublic static long " + paraName + " = " + paraId + "L;");
				constBuffer.append(tempBuffer);
			}
			// Supplies the line break that the last constant lacks, so the closing brace starts a
			// new line.
			constBuffer.append("\n");
			constBuffer.append("}");
			this.write(new File(sFullFileName), constBuffer.toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, passing whatever was opened to TempDBean.closeAll.
			TempDBean.closeAll(rs, stmt, conn);
		}
	}

	/**
	 * 导出数据库存储过程
	 *
	 * @param sFullFileName
	 * @throws Exception
	 */
	public void generatePLSQLConstFile(String sFullFileName) throws Exception {
		StringBuffer constBuffer = new StringBuffer();
		constBuffer.append("create or replace package PKG_PUB_PARA_ID is\n");
		constBuffer.append("\n");
		ResultSet rs = null;
		Statement stmt = null;
		Connection conn = null;
		try {
			String sql = this.constSql;
			conn = TempDBean.getNonPoolConnection();
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			StringBuffer tempBuffer = null;
			long paraId = 0;
			String paraName = null;
			String paraDesc = null;
			while (rs.next()) {
				tempBuffer = new StringBuffer();
				paraId = rs.getLong("para_id");
				paraName = rs.getString("para_name");
				paraDesc = rs.getString("para_desc");

				if (paraName == null || "".equals(paraName)) {
					continue;
				}
				tempBuffer.append("\n");
				tempBuffer.append("\t/**" + paraDesc + "*/");
				tempBuffer.append("\n");
				tempBuffer.append("\t" + paraName + " constant number := " + paraId + ";");
				tempBuffer.append("\n");

				constBuffer.append(tempBuffer);
			}
			// The "/" lines separate the spec and the body, which holds only a null statement,
			// into two statements for SQL*Plus-style runners.
			constBuffer.append("end PKG_PUB_PARA_ID;\n");
			constBuffer.append("/\n");
			constBuffer.append("create or replace package body PKG_PUB_PARA_ID is\n");
			constBuffer.append("begin\n");
			constBuffer.append("  null;\n");
			constBuffer.append("end PKG_PUB_PARA_ID;\n");
			constBuffer.append("/\n");
			this.write(new File(sFullFileName), constBuffer.toString().trim());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			TempDBean.closeAll(rs, stmt, conn);
		}
	}

	/**
	 * 被调用的主方法
	 *
	 * @param javaFilePath
	 *            文件路径
	 * @param plsqlFilePath
	 *            文件路径
	 */
	public void generate(String javaFilePath, String plsqlFilePath) {
		try {
			// A fresh instance is used; constSql is the same literal, so results match calling on
			// this.
			ParaDefConstGenerator paraDefConstGenerator = new ParaDefConstGenerator();

			paraDefConstGenerator.generateJavaConstFile(javaFilePath);
			paraDefConstGenerator.generatePLSQLConstFile(plsqlFilePath);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 校验各字段的合法性，当前不做任何校验
	 *
	 * @param tableName
	 *            表格名
	 * @param codeValue
	 *            根据给定的表名返回代码
	 * @param codeName
	 *            根据给定的表名返回Name
	 * @param dataType
	 *            数据类型
	 * @param comment
	 *            描述
	 * @throws Exception
	 */
	public void checkField(String tableName, String codeValue, String codeName,
			String dataType, String comment) throws Exception {
	}

	/**
	 * 主函数
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		// Expects the Java path in args[0] and the PL/SQL path in args[1]; with fewer than two
		// arguments an ArrayIndexOutOfBoundsException is thrown before generation starts.
		System.out.println(args[0]);
		System.out.println(args[1]);
		ParaDefConstGenerator paraDefConstGenerator = new ParaDefConstGenerator();
		paraDefConstGenerator.generate(args[0], args[1]);
	}
}
