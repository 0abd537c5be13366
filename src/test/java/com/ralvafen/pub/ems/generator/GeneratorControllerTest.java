/*
 * Tests for the EMS code generator. The first test loads business field types from an in-memory H2
 * database, sets the generator's static configuration, and loads the newBiz module from its
 * metadata directory. It then generates the mapping, Java sources and DDL into a temporary
 * directory, checks their text, and compiles them with Builder. The second test loads the module
 * twice, adds an index to the Claim entity of one copy, and has ISGenerator write the incremental
 * script from the comparison. The configuration lives in static setters on GeneratorController and
 * EMSGeneratorConfig, so each test sets what it needs before generating.
 */
package com.ralvafen.pub.ems.generator;

import static org.junit.Assert.assertTrue;

import com.ralvafen.pub.ems.generator.builder.Builder;
import com.ralvafen.pub.ems.generator.controller.GeneratorController;
import com.ralvafen.pub.ems.generator.incrlscript.ISGenerator;
import com.ralvafen.pub.ems.generator.util.EMSGeneratorConfig;
import com.ralvafen.pub.ems.metadata.compare.ComparedEntity;
import com.ralvafen.pub.ems.metadata.compare.ComparedModule;
import com.ralvafen.pub.ems.metadata.edit.EditMode;
import com.ralvafen.pub.ems.metadata.edit.Entity;
import com.ralvafen.pub.ems.metadata.edit.Index;
import com.ralvafen.pub.ems.metadata.edit.Module;
import com.ralvafen.pub.ems.metadata.persistence.BizTypeLoader;
import com.ralvafen.pub.ems.runtime.metadata.ModuleInfo;
import com.ralvafen.pub.ems.runtime.metadata.RuntimeMetaLoader;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * The code generator on the sample module (src/main/ems/metadata/newBiz): mapping, interface and
 * business-object class, DDL, and the generated classes compiled against the entity base types; the
 * incremental script of an index added to a table.
 */
public class GeneratorControllerTest {

    @Test
    public void generatesAndCompilesTheSampleModule() throws Exception {
        // The database has no close delay and is closed right after loadBizType, so the test
        // depends on the types being read during that call.
        Connection con = DriverManager.getConnection("jdbc:h2:mem:emsgen");
        Statement st = con.createStatement();
        st.execute("create table T_DICT_BASIC_DATA_TYPE (DATA_TYPE int, DATATYPE_NAME varchar(30))");
        st.execute("create table T_DICT_BIZFIELD_TYPE (FIELD_TYPE_ID int, FIELD_TYPE_NAME varchar(30), LABEL varchar(30),"
            + " DESCRIPTION varchar(60), DATA_TYPE int, DATA_PRECISION int, DATA_SCALE int, CODE_TABLE_NAME varchar(30))");
        st.execute("insert into T_DICT_BASIC_DATA_TYPE values (1, 'Date'), (4, 'Currency'), (5, 'String')");
        // Each business field type points to a basic type by DATA_TYPE. For example, Name is type
        // 5, String, with precision 100, and Amount is type 4, Currency, with precision 18 and
        // scale 2. These line up with the varchar2(100) and BigDecimal checked below.
        st.execute("insert into T_DICT_BIZFIELD_TYPE values (101, 'Name', 'Name', null, 5, 100, 0, null),"
            + " (102, 'Amount', 'Amount', null, 4, 18, 2, null), (104, 'Date', 'Date', null, 1, 0, 0, null)");
        BizTypeLoader.loadBizType(con);
        con.close();

        // A fresh temporary directory keeps output from earlier runs out of the checks.
        File out = Files.createTempDirectory("emsgen").toFile();
        GeneratorController.setGenerateTargetPath(out.getPath());
        EMSGeneratorConfig.setEmsConfigDir(new File(out, "config").getPath());
        // target/classes is the build path for compiling the generated classes against the entity
        // base types.
        EMSGeneratorConfig.setBuildPath("target/classes");
        EMSGeneratorConfig.setCompileSourceSetting("1.8");
        EMSGeneratorConfig.setCompileTargetSetting("1.8");
        EMSGeneratorConfig.setGenerateTargetModelSetting(EMSGeneratorConfig.EMS_GENERATE_TARGET_MODEL_BO);
        EMSGeneratorConfig.setGenerateProxyInterface(true);

        ModuleInfo info = new ModuleInfo();
        info.setDomainName("pol");
        info.setModuleName("newBiz");
        info.setFilePath(new File("src/main/ems/metadata/newBiz").getAbsolutePath());
        Module module = new RuntimeMetaLoader().loadModule(info);
        // The last argument names the DDL file, which is read back from the sql folder under the
        // target path.
        assertTrue(GeneratorController.generate(module, GeneratorController.GENERATE_HBM_AND_POJO_AND_SQL, false, "ddl.sql"));

        // Output is split by kind under the target path: hbm, java, sql, and class once compiled.
        String hbm = read(out, "hbm/com/example/newbiz/Claim.hbm.xml");
        assertTrue(hbm, hbm.contains("<class name=\"com.example.newbiz.impl.ClaimImpl\" proxy=\"com.example.newbiz.Claim\" table=\"T_CLAIM\">"));
        assertTrue(hbm, hbm.contains("<property name=\"claimNo\" column=\"CLAIM_NO\" type=\"java.lang.String\" not-null=\"true\"/>"));
        String face = read(out, "java/com/example/newbiz/Claim.java");
        assertTrue(face, face.contains("public interface Claim"));
        assertTrue(face, face.contains("public String getClaimNo();"));
        String impl = read(out, "java/com/example/newbiz/impl/ClaimImpl.java");
        assertTrue(impl, impl.contains("extends com.ralvafen.pub.ccp.service.ems.entity.impl.EntityImpl"));
        assertTrue(impl, impl.contains("implements com.example.newbiz.Claim"));
        assertTrue(impl, impl.contains("public void setAmount(BigDecimal amount) {"));
        String ddl = read(out, "sql/ddl.sql");
        assertTrue(ddl, ddl.contains("create table T_CLAIM ("));
        assertTrue(ddl, ddl.contains("CLAIM_NO varchar2(100) not null"));

        // buildClass takes no arguments, so it works only from the static settings made above.
        Builder.buildClass();
        assertTrue(new File(out, "class/com/example/newbiz/impl/ClaimImpl.class").isFile());
    }

    @Test
    public void theIncrementalScriptCreatesAnIndexOnItsColumns() throws Exception {
        File out = Files.createTempDirectory("emsincr").toFile();
        GeneratorController.setGenerateTargetPath(out.getPath());
        // Two separate loads give independent modules, so adding the index to the new one leaves
        // the old one as it was.
        Module oldModule = sampleModule();
        Module newModule = sampleModule();
        Entity claim = newModule.getEntity("Claim");
        Index index = new Index(claim, true, EditMode.CORE_EDIT);
        index.setId("claim_i1");
        index.setName("IDX_CLAIM_NO");
        // claim_p1 is the property whose column, CLAIM_NO, the expected script indexes.
        index.addProperty(claim.getProperty("claim_p1"));
        claim.addIndex(index);

        // the index added to the table that the old module already has
        ISGenerator generator = new ISGenerator();
        // The new entity comes first and the old one second, so the index appears as the
        // difference to script.
        generator.setEntity(new ComparedEntity(claim, oldModule.getEntity("Claim"), new ComparedModule(newModule, oldModule)),
            "incr.ddl", newModule);
        generator.generate();
        // The script file named in setEntity is written under incrlscript in the target path set
        // at the start of this test.
        String script = read(out, "incrlscript/incr.ddl");
        assertTrue(script, script.contains("create index IDX_CLAIM_NO on T_CLAIM (CLAIM_NO)"));
    }

    private static Module sampleModule() throws Exception {
        ModuleInfo info = new ModuleInfo();
        info.setDomainName("pol");
        info.setModuleName("newBiz");
        info.setFilePath(new File("src/main/ems/metadata/newBiz").getAbsolutePath());
        return new RuntimeMetaLoader().loadModule(info);
    }

    private static String read(File dir, String path) throws Exception {
        // The generated files are decoded as UTF-8.
        return new String(Files.readAllBytes(new File(dir, path).toPath()), "UTF-8");
    }
}
