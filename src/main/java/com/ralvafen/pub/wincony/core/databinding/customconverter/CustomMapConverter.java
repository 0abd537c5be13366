/*
 * Reuses MapConverter's reading and writing of entries and changes only canConvert, so every
 * accepted map class is handled as a plain map.
 */
package com.ralvafen.pub.wincony.core.databinding.customconverter;

import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;

import com.thoughtworks.xstream.converters.collections.MapConverter;
import com.thoughtworks.xstream.mapper.Mapper;

/***
 * Map的converter: 接受任何Map实现（有序Map与Properties仍用XStream自带的converter）
 */
public class CustomMapConverter extends MapConverter
{

    public CustomMapConverter(Mapper mapper)
    {
        super(mapper);
    }

    public boolean canConvert(Class type)
    {
        // Example: a LinkedHashMap subclass passes, while a TreeMap fails the SortedMap test.
        return Map.class.isAssignableFrom(type)
                && !SortedMap.class.isAssignableFrom(type)
                && !Properties.class.isAssignableFrom(type);
    }

}
