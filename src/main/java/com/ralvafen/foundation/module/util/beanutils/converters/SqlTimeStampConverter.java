package com.ralvafen.foundation.module.util.beanutils.converters;

import com.ralvafen.foundation.core.RTException;
import com.ralvafen.foundation.module.util.format.DateFormat;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * Commons BeanUtils converter to java.sql.Timestamp; unlike BeanConverter it throws RTException
 * instead of returning null.
 */
public class SqlTimeStampConverter implements Converter {

  public SqlTimeStampConverter() {
    super();
  }
  /**
   * Convert the specified input object into an output object of the specified
   * type.
   * 
   * @param classToConvert
   *          Data type to which this value should be converted
   * @param source
   *          The input value to be converted
   * @exception RTException
   *              if conversion cannot be performed successfully
   */

  public Object convert(Class classToConvert, Object source) {
    // Null and the empty string both give null rather than an error.
    if (source == null || "".equals(source)) {
      return null;
    } else {
      if (source instanceof Date) {
        return new Timestamp(((Date) source).getTime());
      } else if (source instanceof String) {
        try {
          return new Timestamp((DateFormat.toDate((String) source)).getTime());
        } catch (Exception e) {
          throw new RTException(e);
        }
      } else {
        throw new RTException("Unsupported Datatype:" + classToConvert);
      }
    }
  }

}
