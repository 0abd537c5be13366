/*
 * Keeps one XML data context per thread and gives read and merge access to it by dotted paths such
 * as "Employee.ptyId" or "EmployeeList[2].ptyId". The raw XML is held as a string and parsed
 * lazily by initialDocument on the first read or write; reset swaps the string and drops the
 * parsed document and cached nodes. Reads go through toXPath, which turns dotted paths into XPath
 * below the DataContext/Data prefix. mergeChanges applies a JSON map of changed values to the
 * parsed tree, creating missing nodes or marking deletions, and toXML then returns the edited
 * document.
 */
package com.ralvafen.pub.wincony.core.databinding;

import com.ralvafen.pub.wincony.core.exceptions.WcRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 本接口提供对XML格式的DataContext的快速读写访问。
 * <p>
 * 数据的格式如下(简例)： 
 * <pre>
 * 		<pre>
 * 		<DataContext>
 * 			<Data>
 * 				<String>name</String>
 * 				<Usr>
 * 						<userName>c</userName>
 * 						<basicInfo>
 * 							<linkedMobile>10000000000</linkedMobile>
 * 							<userId>6</userId>
 * 							<contractId>23</contractId>
 * 						</basicInfo>
 * 					</Usr>
 * 			</Data>
 * 			<Data>
 * 				<String>name</String>
 * 					<Usr>
 * 						<userName>c</userName>
 * 						<basicInfo>
 * 							<linkedMobile>10000000000</linkedMobile>
 * 							<userId>6</userId>
 * 							<contractId>23</contractId>
 * 						</basicInfo>
 * 					</Usr>
 * 			</Data>
 * 		</DataContext>
 * 		</pre>
 * 		</pre>
 * 在Data节点下的String标签用于快速检索
 * </p> 
 * */
public class DataContextAccessor
{
	/**
	 * <p>用于保存提交的变化的属性值</p>
	 *
	 */
	private static class SubmitValue
	{
		private String		value;

		/**
		 * Type code that dataTypeToRealClass maps to the "realclass" attribute, for example 6 to
		 * java.lang.Long.
		 */
		private int			dataType;

		/**
		 * Set from a nonzero int; together with a state of "3" it makes mergeChanges mark the node
		 * deleted instead of setting its text.
		 */
		private boolean		objectNode;

		/**
		 * Stays null when never set, which processState reads as 0.
		 */
		private String		state						= null;

		/**
		 * Character offset in the submitted path where the data source name ends, for example 8 in
		 * "Employee.ptyId", so the source is "Employee" and the property is "ptyId".
		 */
		private int			dataSourcePos;

		private boolean		listType;

		/**
		 * Element name used to pad a list when a submitted index lies past its last child; read
		 * only when listType is set.
		 */
		private String		innerObject;

		/**
		 * @return the value
		 */
		public String getValue( ) {
			return value;
		}

		/**
		 * @param value
		 *            the value to set
		 */
		public void setValue( String value ) {
			this.value = value;
		}

		/**
		 * @return the dataType
		 */
		public int getDataType( ) {
			return dataType;
		}

		/**
		 * @param dataType
		 *            the dataType to set
		 */
		public void setDataType( int dataType ) {
			this.dataType = dataType;
		}

		/**
		 * @return the state
		 */
		public String getState( ) {
			return state;
		}

		/**
		 * @param state
		 *            the state to set
		 */
		public void setState( String state ) {
			this.state = state;
		}

		/**
		 * @return the dataSourcePos
		 */
		public int getDataSourcePos( ) {
			return dataSourcePos;
		}

		/**
		 * @param dataSourcePos
		 *            the dataSourcePos to set
		 */
		public void setDataSourcePos( int dataSourcePos ) {
			this.dataSourcePos = dataSourcePos;
		}

		/**
		 * @return the listType
		 */
		public boolean isListType( ) {
			return listType;
		}

		/**
		 * @param listType
		 *            the listType to set
		 */
		public void setListType( boolean listType ) {
			this.listType = listType;
		}

		/**
		 * @return the objectNode
		 */
		public boolean isObjectNode( ) {
			return objectNode;
		}

		/**
		 * @param objectNode
		 *            the objectNode to set
		 */
		public void setObjectNode( boolean objectNode ) {
			this.objectNode = objectNode;
		}

		/**
		 * @return the innerObject
		 */
		public String getInnerObject( ) {
			return innerObject;
		}

		/**
		 * @param innerObject
		 *            the innerObject to set
		 */
		public void setInnerObject( String innerObject ) {
			this.innerObject = innerObject;
		}

	}

	/**
	 * Gives each thread its own accessor, so the parsed document and caches are never shared
	 * between threads.
	 */
	private static ThreadLocal< DataContextAccessor >	_accessor	= new ThreadLocal< DataContextAccessor >( );

	/**
	 * Caches the element for each context name that getValue has looked up; cleared by reset
	 * because the cached elements belong to the old document.
	 */
	private Map< String, Element >						dataSources	= new HashMap< String, Element >( );

	private Document									document	= null;

	private String										xml			= null;

	/**
	 * Prefix joined to every context name or path, so "Employee.ptyId" becomes the XPath
	 * "DataContext/Data/Employee/ptyId".
	 */
	private static final String							__XML_ROOT	= "DataContext.Data.";

	/**
	 * Holds the last submitted value for each path merged so far; a repeated path overwrites the
	 * earlier entry, and reset does not clear it.
	 */
	private Map< String, SubmitValue >					changedValues = new HashMap<String, DataContextAccessor.SubmitValue>() ;
	
	/**
	 * 更新当前数据访问器所引用的Xml数据
	 * 
	 * @param xml
	 */
	public void reset( String xml ) {
		this.xml = xml;
		// Dropping the parsed document forces initialDocument to parse the new string on the next
		// access.
		this.document = null ;
		this.dataSources.clear( ) ;
	}
	
	/**
	 * <p>
	 * 判断是否数据没有被初始化
	 * 
	 * @return <code>true</code> 没有初始化 否则 <code>false</code>
	 */
	public boolean isEmpty( ) {
		// Checks only the raw string, so malformed XML still counts as not empty until parsing
		// fails.
		return StringUtils.isBlank(xml) ;
	}

	/**
	 * 获取当前线程的访问器对象
	 * 
	 * @return
	 */
	public static DataContextAccessor getCurrentAccessor( ) {
		// The accessor is created on first use with no XML, so callers must reset it before reads
		// return anything other than defaults.
		if ( _accessor.get( ) == null )
		{
			_accessor.set( new DataContextAccessor( ) );
		}

		return _accessor.get( );
	}

	/**
	 * 初始化构造函数.
	 */
	private DataContextAccessor( ) {
		super( );
	}

	/**
	 * 初始化构造函数.
	 * 
	 * @param xml 将数据放置于xml中
	 */
	private DataContextAccessor( String xml ) {
		super( );
		this.xml = xml;
	}

	/**
	 * <p>
	 * 获取当前存储于上下文中的值
	 * </p>
	 * 
	 * @param contextName 指定上下文名
	 * @param valuePath 待获取的值所在的路径.
	 * @param defaultValue 未找到时返回的默认值
	 * @return 找到则返回对应的值，否则返回defaultValue
	 */
	public String getValue( String contextName, String valuePath,
			String defaultValue ) {
		// With blank XML no document is built, and every lookup falls back to defaultValue.
		initialDocument( ) ;
		
		if(document == null ) {
			return defaultValue ;
		}
		
		Element el = dataSources.get( contextName );

		// A missing context is stored as null, so it counts as a miss and is searched again on the
		// next call.
		if ( el == null )
		{
			el = buildElement( toXPath( __XML_ROOT + contextName ) );

			dataSources.put( contextName, el );
		}

		Element p = null;
				
		if ( el == null )
			
		{
			return defaultValue;
		}
		
		// valuePath is resolved relative to the context element, for example "abc.l1" becomes
		// "abc/l1".
		p = ( Element ) el.selectSingleNode( toXPath( valuePath ) ) ;

		if( p == null ) {
			return defaultValue ;
		}
		
		return p.getTextTrim();
	}

	/**
	 * 构建一个Element节点
	 * 
	 * @param path
	 * @return
	 */
	private Element buildElement( String path ) {

		initialDocument( ) ;

		if( document == null ) {
			return null ;
		}
		
		try {
			// selectSingleNode returns the first match in document order, so with several Data
			// entries holding the same name the first one wins.
			return ( Element ) document.selectSingleNode( path );
		} catch ( Exception e )
		{
			throw new RuntimeException( e );
		}
	}

	private void initialDocument( ) {
		// Parses once; later calls reuse the document until reset sets it back to null.
		if( document == null && !StringUtils.isBlank(xml) ) {
			try
			{
				// The features are set before read so that entity and DTD handling applies to this
				// parse.
				SAXReader sax = new SAXReader();
				// 禁止解析外部实体
				sax.setFeature( "http://xml.org/sax/features/external-general-entities", false );
				sax.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
				sax.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
				Reader stringReader = new StringReader(xml);
				document = sax.read(stringReader);
			} catch ( Exception e )
			{
				throw new RuntimeException( e ) ;
			}
		}
	}
	
	/**
	 * <p>
	 * 将一个xpath的表达式内容转换成为xpath处理类可以处理的表达式。例如 将User.Name 转换成User/Name 并转换[]<br/>
	 * 例如将User.Employment[1] 转换成User/Employment/*[1]
	 * </p>
	 * 
	 * @param path
	 * @return
	 */
	private static String toXPath( String path ) {
		path = path.replaceAll( "\\.", "/" );
		path = path.replaceAll( "\\[", "/*[" );

		return path;
	}

	/**
	 * Returns the XML of the value element for the Data entry whose key text matches, or null when
	 * there is no document or no match.
	 */
	String getRootDataXml( String key ) {
		initialDocument( ) ;
		
		if( this.document == null ) {
			return null ;
		}
		
		String processKey = key ;
		// Also accepts the key with every underscore doubled, so "a_b" matches a stored key of
		// either "a_b" or "a__b".
		processKey = processKey.replaceAll( "_", "__" ) ;
				
		try {
			List list = document.selectNodes( "/DataContext/Data" ) ;

			for ( Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				Element rootElemt = (Element) iterator.next();
				List elemts = rootElemt.elements() ;
				
				// Only Data entries with exactly two children, the key element first and the value
				// element second, are considered.
				if( elemts != null && elemts.size() == 2 ) {
					Element keyElemt = ( Element ) elemts.get(0);
					String keyText = keyElemt.getTextTrim() ;
					
					if( StringUtils.equals(keyText, key) || StringUtils.equals(keyText, processKey )){
						Element valueObjElemt = ( Element ) elemts.get( 1 );					
						return valueObjElemt.asXML() ;
					}
				}				
			}
		} catch ( Exception e )
		{
			throw new RuntimeException( e ) ;
		}
		
		return null ;
	}
	
	
	void mergeChanges( String submitData ) {
		initialDocument( ) ;
		
		if( document == null ) {
			return ;
		}
		
		// Each key is a dotted path; its value is an array of value, type code, object flag,
		// state, source offset, list flag and, for lists, the padding element name, as read by
		// toValue.
		JSONObject jo = JSONObject.fromObject( submitData ) ;
	
		SubmitValue v = null ;
		
		try {
			for( Iterator iterator = jo.keySet().iterator(); iterator.hasNext(); ) {
				String k = ( String )iterator.next() ;
				
				v = toValue( jo.getJSONArray( k ) ) ;
				
				// A delete keeps the node and only marks it with state 3, so the node still
				// appears in toXML output.
				if( v.isObjectNode() && processState(v.state) == 3 ) {
					deleteObjectNode( v, k ) ;
				} else {
					Element e = (Element) document.selectSingleNode( toXPath( __XML_ROOT + k ) ) ;
				
					if( e == null ) {
						// When the node is absent, appendToDataSource builds the missing chain of
						// elements below the data source.
						e = appendToDataSource( v, k ) ;
					} else {
						setProperty( v, e ) ;
					}
				}
				
				// Recorded after the document edit, so a value whose edit throws is not recorded.
				changedValues.put( k, v ) ;
			}
		} catch ( Exception e )
		{
			throw new RuntimeException( e ) ;
		}
	}

	private void setProperty( SubmitValue v, Element e ) {
		// Unknown type codes give a null class name.
		e.addAttribute("realclass", dataTypeToRealClass( v.getDataType() )) ;
		e.setText(v.getValue()) ;
	}

	private void deleteObjectNode( SubmitValue v, String path) {
		Element e = ( Element )document.selectSingleNode( toXPath( __XML_ROOT + path )) ;
		// Marks the node with state 3, the same value mergeChanges tests for to choose a delete.
		e.addAttribute("state", String.valueOf(3)) ;
	}
	
	private Element appendToDataSource(SubmitValue v, String path) {
		Element e = getDataSourceNode( v, path ) ;
		
		if( e == null ) {
			return null ;
		}
		
		String propertyName = getPropertyName( v, path ) ;
		
		// Each dotted segment is one level; "ptyId3.abc.fff" under Employee reuses the first child
		// of each name that exists and creates the rest, ending at fff.
		String[] props = propertyName.split( "\\." ) ;
		
		for( int i = 0 ; i < props.length; i ++ ){
			Element ne = e.element( props[ i ] ) ;
			
			if( ne != null ) {
				e = ne ;
			} else {								
				ne = DocumentFactory.getInstance().createElement(props[i]) ;

				e.add(ne) ;
				
				e = ne ;
			}
		}
		
		setProperty( v, e ) ;
		
		return e ;
	}

	/**
	 * Maps the submitted type code to a Java class name: 1 and 2 give Date; 3, 4 and 7 give
	 * BigDecimal; 5 and 8 give String; 6 gives Long; any other code gives null.
	 */
	private String dataTypeToRealClass( int dataType ) {
		switch(dataType) {
		case 1 :
		case 2 :
			return "java.util.Date" ;
		case 3 :
		case 4 :
		case 7 :
			return "java.math.BigDecimal" ;
		case 5 :
		case 8 :
			return "java.lang.String" ;
		case 6 :
			return "java.lang.Long" ;
		}
		
		return null ;
	}

	private String getPropertyName( SubmitValue v, String path ) {
		if( !v.isListType() ) {
			// Skips the dot that follows the source name, for example "Employee.ptyId" at offset 8
			// gives "ptyId".
			return path.substring( v.getDataSourcePos()+1 ) ;
		}
				
		// For lists the property starts after the first dot following the "[n]" suffix, so
		// "EmployeeList[3].ptyId" at offset 12 gives "ptyId".
		int index = path.indexOf( ".", v.getDataSourcePos() ) ;
		
		return path.substring(index+1) ;
	}
	
	private Element getDataSourceNode(SubmitValue v, String path) {
		String dataSource = __XML_ROOT + path.substring(0, v.getDataSourcePos());
		
		if( !v.isListType() ) {
			return (Element) document.selectSingleNode( toXPath( dataSource ) ) ;
		} else {
			//处理列表
			int index = path.indexOf( ".", v.getDataSourcePos() ) ;
			
			// With a dot after the suffix, the number lies between "[" and the "]" before that
			// dot; "EmployeeList[3].ptyId" at offset 12 reads the text from 13 up to 14, which is
			// "3".
			if( index > -1 ) {
				// 跳过结尾的 ]
				index = Integer.parseInt( path.substring( v.getDataSourcePos() + 1, index - 1) ) ;
			} else {
				// Without a property, as in "EmployeeList[2]", the number runs up to the final
				// "]".
				index = Integer.parseInt( path.substring( v.getDataSourcePos() + 1, path.length() - 1 ) ) ;
			}
			
			Element e = (Element) document.selectSingleNode( toXPath( dataSource ) ) ;
			
			List elems = e.elements() ;
						
			// Pads the list with innerObject elements marked state 1 until it has index children;
			// a list with one child and index 3 gains two, and the third child is returned.
			if(elems.size() < index ) {
				for(int i = elems.size(); i < index ; ){
					Element ne = DocumentFactory.getInstance().createElement(v.getInnerObject()) ;
					//添加属性
					ne.addAttribute("state", String.valueOf( 1 ) ) ;
					e.add(ne) ;
					
					i++ ;
				}
			}
			
			//指定的index一定存在，因为已经插入
			e = (Element)e.elements().get( index - 1 ) ;
			return e ;
		}			
		
	}
	
	
	/**
	 * Reads positions 0 to 5 always and position 6 only for lists, so a list entry must carry the
	 * padding element name.
	 */
	private SubmitValue toValue(JSONArray ja) {
		SubmitValue v = new SubmitValue() ;
		
		v.setValue(ja.getString(0)) ;
		v.setDataType(ja.getInt(1)) ;
		// BooleanUtils.toBoolean treats any nonzero int as true.
		v.setObjectNode(BooleanUtils.toBoolean( ja.getInt(2) )) ;
		v.setState( ja.getString(3) ) ;
		v.setDataSourcePos(ja.getInt(4)) ;
		v.setListType(BooleanUtils.toBoolean(ja.getInt(5))) ;
		if(v.isListType() ) {
			v.setInnerObject(ja.getString(6)) ;
		}
		
		return v ;
	}
	
	/**
	 * <p>
	 * 在容器中查找指定路径的实体状态。
	 * <ul>
	 * <li>一维字段：实体状态</li>
	 * <li>列表字段：指定的列表对象的状态</li>
	 * <li>如果未指定index，那么将返回整个列表的状态。</li>
	 * </ul>
	 * </p>
	 * 
	 * @param key 数据的键
	 * @param pathName 数据的路径名称
	 * @param index 列表对应的索引
	 * @return 找到则返回实体所在的状态，否则返回 -1
	 */
	int lookupState( String key, String pathName, int index ) {
		// With no document it returns -1 before checking arguments, so blank arguments throw only
		// after XML has been loaded.
		initialDocument( ) ;
		
		if( document == null ) {
			return -1 ;
		}
		
		//修改索引
		index ++ ;
		
		// key is only checked here; the lookup itself uses pathName alone.
		if(StringUtils.isBlank( key ) || StringUtils.isBlank( pathName ) ) {		
			throw new WcRuntimeException( "The invalid arguments, key : " + key + ", pathName : " + pathName ) ;
		}		
		
		String path = pathName ;
		
		// The 0-based index was shifted to 1-based above; -1 becomes 0, which adds no suffix and
		// returns the state of the whole list or entity, and an index of 1 gives
		// "EmployeeList[2]".
		if(!pathName.endsWith("]") && index > 0 ) {
			path = pathName + "[" + index + "]" ;
		}
		
		Element e = (Element) document.selectSingleNode( toXPath( __XML_ROOT + path ) ) ;
		
		if( e == null ) {
			return -1 ;
		}
		
		// A node with no state attribute reports 0 through processState, while a missing node
		// reports -1.
		String state = e.attributeValue( "state" ) ;
		
		return processState( state ) ;
	}
	
	/**
	 * A blank or null state means 0; any other text must be an integer or parsing throws
	 * NumberFormatException.
	 */
	private int processState(String state) {
		if(StringUtils.isBlank( state )) {
			return 0 ;
		} 
		
		return Integer.parseInt(state) ;		
	}
	
	/**
	 * Serializes the whole document, including every change made by mergeChanges, or returns null
	 * when no XML is loaded.
	 */
	String toXML( ) {
		initialDocument() ;
		
		if( this.document == null ) {
			return null ;
		}
		
		return this.document.asXML() ;
	}
	

	// 测试
	public static void main( String[] args ) throws Exception  {
		// Prints sample path conversions, then times repeated getValue calls and shows element
		// appending on a separate document.
		System.out.println( toXPath( "abc.name" ) );

		System.out.println( toXPath( "abc.name[0].c[0].b" ) );

		DataContextAccessor c = new DataContextAccessor(
				"<DataContext><Data><xml><abc><l1>asda</l1></abc></xml></Data></DataContext>" );

		long d = System.currentTimeMillis( );

		for ( int i = 0; i < 100; i++ )
		{
			c.getValue( "xml", "abc.l1", "123" );
			c.getValue( "xml", "abc.l1[0]", "123" );
			
			
		}

		System.out.println( System.currentTimeMillis( ) - d );

		SAXReader sb = new SAXReader( );

		Document doc = sb.read( new StringReader(
				"<xml><abc><l1>asda</l1></abc></xml>" ) );

		Element el = (Element) doc.selectSingleNode( "xml/abc" );

		System.out.println( el.elements( ).size( ) );

		Element ne = DocumentFactory.getInstance( ).createElement( "li" );

		ne.setText( "bbb" );

		el.add( ne );
		
		System.out.println( el.elements().size() );

		System.out.println( el.asXML( ) );
		
		ByteArrayOutputStream bo = new ByteArrayOutputStream( );
		
		GZIPOutputStream os = new GZIPOutputStream( bo );
		
		os.write( "<xml><abc><l1>asda</l1></abc></xml>".getBytes() );
		
		System.out.println( bo.toString() );
		
		String xml = "<DataContext><Data><string>Employee</string><Employee state='2'><ptyId>1</ptyId><rate1>1.01</rate1>" +
				"<rate2>1.012311</rate2><ptyStatus>0</ptyStatus><ptyCategory>Foo</ptyCategory><joinCompanyDate>100000000000</joinCompanyDate><education>bachelor</education></Employee></Data><Data><string>EmployeeList</string><EmployeeList>" +
				"<Employee state='2'><ptyId>1</ptyId><rate1>1.01</rate1>" +
				"<rate2>1.012311</rate2><ptyStatus>0</ptyStatus><ptyCategory>Foo</ptyCategory><joinCompanyDate>100000000000</joinCompanyDate><education>bachelor</education></Employee></EmployeeList></Data></DataContext>";
		
		System.out.println( toXPath("EmployeeList[0]" )) ;
		System.out.println( toXPath("abc.EmployeeList[0]" )) ;
		System.out.println( "Employee.ptyId".substring( 0, 8 ));
		
		String[] valueChange = {
				"\"Employee.ptyId\":[\"2\", 5, 0, \"\", 8, 0]",
				"\"Employee2.ptyId\":[\"2\", 5, 0, \"\", 9, 0]",
				"\"Employee.ptyId2\":[\"2\", 5, 0, \"\", 8, 0]",
				"\"Employee.ptyId2.abc.fff\":[\"2\", 5, 0, \"\", 8, 0]",
				"\"Employee.ptyId3.abc.fff\":[\"2\", 5, 0, \"\", 8, 0]",
				"\"EmployeeList[1].ptyId2\":[\"2\", 5, 0, \"\", 15, 0]",
				"\"EmployeeList[1].ptyId\":[\"2\", 5, 0, \"\", 15, 0]",
				"\"EmployeeList[3].ptyId2\":[\"2\", 5, 0, \"\", 12, 1, \"Employee\"]",
				"\"EmployeeList[3].ptyId\":[\"2\", 5, 0, \"\", 12, 1, \"Employee\"]",
				"\"EmployeeList[2].ptyId2\":[\"2\", 5, 0, \"\", 12, 1, \"Employee\"]",
				"\"EmployeeList[2].ptyId\":[\"2\", 5, 0, \"\", 12, 1, \"Employee\"]",
				"\"EmployeeList[2]\":[\"2\", 5, 1, \"3\", 12, 1, \"Employee\"]"				
		} ;
		
		// Joins the sample entries into one JSON object string.
		String values = "{" ;
		
		for(int i = 0; i < valueChange.length; i ++ ) {
			values += valueChange[i] ;
			values += "," ;
		}
		
		values += "}" ;
		
		d = System.currentTimeMillis( ) ;
		
		// Uses a fresh accessor in each round because mergeChanges edits the parsed document in
		// place.
		for(int i = 0 ; i < 10; i ++ ) {
			DataContextAccessor dca = new DataContextAccessor(xml) ;
			dca.mergeChanges(values) ;
		}
		
		System.out.println( System.currentTimeMillis( ) - d ) ;
		
		DataContextAccessor dca = new DataContextAccessor(xml) ;
		
		dca.mergeChanges(values) ;
				
		System.out.println( dca.toXML() ) ;

		// An index of -1 asks for the state of the Employee entity itself, and indexes 0 to 2 ask
		// for the first three list items.
		System.out.println( dca.lookupState( "Employee", "Employee", -1 ) ) ;
		System.out.println( dca.lookupState( "EmployeeList", "EmployeeList", 0 ) ) ;
		System.out.println( dca.lookupState( "EmployeeList", "EmployeeList", 1 ) ) ;
		System.out.println( dca.lookupState( "EmployeeList", "EmployeeList", 2 ) ) ;
		
		d = System.currentTimeMillis() ;
		for(int i = 0 ;i < 100000; i ++ ) {
			dca.lookupState( "EmployeeList", "EmployeeList", 1 ) ;
		}
		System.out.println( System.currentTimeMillis() - d ) ;
	}
}
