/*
 * Declares a non-blocking XML pull reader built on the Stax2 reader API, typed by the feeder F
 * that getInputFeeder returns. The caller pushes bytes through that feeder and then advances with
 * next(); when the buffered input ends before a whole event, the event code returned is
 * EVENT_INCOMPLETE, and the caller must feed more input before advancing again. The value 0x101
 * (257) lies outside the codes in XMLStreamConstants, so it cannot be mistaken for a real parse
 * event. The other members expose Stax2 typed access, validation, properties and the reader's
 * ReaderConfig.
 */
package com.fasterxml.aalto;

import com.fasterxml.aalto.in.ReaderConfig;

import org.codehaus.stax2.AttributeInfo;
import org.codehaus.stax2.DTDInfo;
import org.codehaus.stax2.LocationInfo;
import org.codehaus.stax2.XMLStreamReader2;

import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;

import org.codehaus.stax2.typed.TypedArrayDecoder;
import org.codehaus.stax2.typed.Base64Variant;
import org.codehaus.stax2.typed.TypedValueDecoder;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;
import org.codehaus.stax2.validation.ValidationProblemHandler;
import org.codehaus.stax2.validation.XMLValidationSchema;
import org.codehaus.stax2.validation.XMLValidator;

/**
 * Stream reader for non-blocking parsing; input is supplied through
 * the feeder returned by {@link #getInputFeeder()}.
 *
 * @param <F> Type of feeder instance used by the async reader
 */
public interface AsyncXMLStreamReader<F extends AsyncInputFeeder>
    extends XMLStreamReader2
{
    /**
     * Event type indicating that more input has to be fed before
     * parsing can proceed.
     */
    public final static int EVENT_INCOMPLETE = 0x101;

    /**
     * Returns the feeder used to supply input data to this reader.
     */
    public F getInputFeeder();

    /**
     * Unlike close(), this also closes the underlying input source, as the Stax2 reader contract
     * defines.
     */
    public void closeCompletely() throws XMLStreamException;

    /**
     * Returns the handler that was installed before, so a caller can put it back after a scoped
     * change.
     */
    public ValidationProblemHandler setValidationProblemHandler(ValidationProblemHandler h);

    LocationInfo getLocationInfo();

    /**
     * Valid only on START_ELEMENT; skips all nested content and leaves the reader on the matching
     * END_ELEMENT.
     */
    void skipElement() throws XMLStreamException;

    String getPrefixedName();

    /**
     * Tells <a/> apart from <a></a>, since both produce the same START_ELEMENT and END_ELEMENT
     * pair.
     */
    boolean isEmptyElement() throws XMLStreamException;

    AttributeInfo getAttributeInfo() throws XMLStreamException;

    int getDepth();

    void getAttributeAs(int index, TypedValueDecoder vrr) throws XMLStreamException;

    /**
     * Returns -1 when no attribute matches both the namespace URI and the local name.
     */
    int getAttributeIndex(String namespaceURI, String localName);

    byte[] getAttributeAsBinary(int index) throws XMLStreamException;

    byte[] getAttributeAsBinary(int index, Base64Variant variant)
        throws XMLStreamException;

    boolean getAttributeAsBoolean(int index) throws XMLStreamException;

    int getAttributeAsInt(int index) throws XMLStreamException;

    long getAttributeAsLong(int index) throws XMLStreamException;    

    float getAttributeAsFloat(int index) throws XMLStreamException;    

    double getAttributeAsDouble(int index) throws XMLStreamException;    

    java.math.BigInteger getAttributeAsInteger(int index)
        throws XMLStreamException;

    java.math.BigDecimal getAttributeAsDecimal(int index)
        throws XMLStreamException;    
    
    QName getAttributeAsQName(int attrIndex)
        throws XMLStreamException;
    
    public int getAttributeAsArray(int index, TypedArrayDecoder type)
        throws XMLStreamException;

    int[] getAttributeAsIntArray(int index) throws XMLStreamException;

    long[] getAttributeAsLongArray(int index) throws XMLStreamException;

    float[] getAttributeAsFloatArray(int index) throws XMLStreamException;

    double[] getAttributeAsDoubleArray(int index) throws XMLStreamException;

    @Override
    DTDInfo getDTDInfo() throws XMLStreamException;
    
    /**
     * Unlike getNamespaceContext(), the returned context keeps its bindings after the reader moves
     * past the current event.
     */
    @Override
    NamespaceContext getNonTransientNamespaceContext();
    
    /**
     * Writes the current text to w and returns the number of characters written; with
     * preserveContents false the reader need not keep its own copy, so other text accessors may
     * fail afterwards for this event.
     */
    public int getText(Writer w, boolean preserveContents)
        throws IOException, XMLStreamException;    

    /**
     * Typed element accessors read all text content of the current START_ELEMENT and leave the
     * reader on its END_ELEMENT; for example <n>42</n> yields 42.
     */
    int getElementAsInt() throws XMLStreamException;  
    /**
     * Array readers decode in chunks into value[from, from+length) and return how many values were
     * stored; call them repeatedly until the content is used up.
     */
    int readElementAsIntArray(int[] value, int from, int length)
        throws XMLStreamException;
    
    long getElementAsLong() throws XMLStreamException;
    int readElementAsLongArray(long[] value, int from, int length)
        throws XMLStreamException;
    
    float getElementAsFloat() throws XMLStreamException;  
    int readElementAsFloatArray(float[] value, int from, int length)
        throws XMLStreamException;
    
    double getElementAsDouble() throws XMLStreamException;
    int readElementAsDoubleArray(double[] value, int from, int length)
        throws XMLStreamException;    
    
    java.math.BigDecimal getElementAsDecimal() throws XMLStreamException;  
    java.math.BigInteger getElementAsInteger() throws XMLStreamException;
    
    boolean getElementAsBoolean() throws XMLStreamException;
    
    byte[] getElementAsBinary() throws XMLStreamException;
    byte[] getElementAsBinary(Base64Variant variant) throws XMLStreamException;
    int readElementAsBinary(byte[] buffer, int from, int length)
        throws XMLStreamException;
    int readElementAsBinary(byte[] buffer, int from, int length, Base64Variant variant)
        throws XMLStreamException;
    
    QName getElementAsQName() throws XMLStreamException;

    int readElementAsArray(TypedArrayDecoder type)
        throws XMLStreamException;
    
    void getElementAs(TypedValueDecoder type) throws XMLStreamException;
    
    /**
     * Returns the validator it installs; the stopValidatingAgainst variants remove a validator
     * either by its schema or by that validator instance.
     */
    XMLValidator validateAgainst(XMLValidationSchema validationSchema)
        throws XMLStreamException;
    XMLValidator stopValidatingAgainst(XMLValidationSchema schema)
        throws XMLStreamException;
    XMLValidator stopValidatingAgainst(XMLValidator validator)
        throws XMLStreamException;

    /**
     * The feature accessors are deprecated; isPropertySupported and setProperty are the current
     * route, and setProperty returns whether the property was recognized and set.
     */
    @Deprecated
    public Object getFeature(String name);
    @Deprecated
    public void setFeature(String name, Object value);

    @Override
    public boolean isPropertySupported(String name);
    @Override
    public boolean setProperty(String name, Object value);

    public ReaderConfig getConfig();
}
