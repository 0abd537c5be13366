/*
 * Builds one flat Spring context from the config files of every layer, instead of a chain of
 * parent and child contexts per layer. Files are merged in layer order. When ServerInfo reports a
 * context path, a web context is built; otherwise a file-system context is built.
 */
package com.ralvafen.foundation.module.configframework.support.spring;

import com.ralvafen.foundation.module.configframework.ServerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.context.ApplicationContext;

public class SingleLayerSpringReferenceConfigLocalizer extends
        SpringReferenceConfigLocalizer {

    /* (non-Javadoc)
     * @see com.ralvafen.foundation.module.configframework.support.spring.SpringReferenceConfigLocalizer#initApplicationContext()
     */
    public ApplicationContext initApplicationContext() {
        List<Set<String>> springConfigFiles = this
                .findAllSpringConfigFilesInner();
        List<String> result = new ArrayList<String>();
        for (Iterator<Set<String>> iterator = springConfigFiles.iterator(); iterator
                .hasNext();) {
            Set<String> someLayerConfigFiles = iterator.next();
            result.addAll(someLayerConfigFiles);
        }
        ApplicationContext context = null;
        try {
            // Unlike the parent class, this does not reject an empty file list. Any construction
            // failure is printed and then rethrown, wrapped.
            context =(ApplicationContext) (ServerInfo.getContextPath()!=null?
                    new LazyWebXmlApplicationContext(result.toArray(new String[0]),ServerInfo.getServletContext()):
                    new LazyFileSystemXmlApplicationContext(result.toArray(new String[0]))) ;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("spring init fail!",e);
        }
        return context;
    }
}
