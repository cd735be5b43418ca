/*
 * Fills message fields with the string results of XPath expressions evaluated over message parts.
 * evaluateXpaths leaves the caller's map untouched unless a part filter IL function is configured,
 * at least one assignment is a flow field and some assigned field is still absent. Otherwise it
 * wraps each missing field's assignment in an XPathImpl holder. For each part it asks the filter
 * which holders apply, buffers and parses the part through eval and executeEvaluators, and moves
 * the values it finds into the map. Parts that were rebuilt from buffered bytes replace the
 * originals in the caller's list. A single DocumentBuilderFactory, built once at class load,
 * serves every parse.
 */
package com.ixderio.lg.interceptor.internal.msgfieldeval;

import com.ixderio.GeneralUtil;
import com.ixderio.il.ILBean;
import com.ixderio.il.ILBeanInfo;
import com.ixderio.il.ILEvalCtx;
import com.ixderio.il.ILPrimitiveFactory;
import com.ixderio.lg.interceptor.internal.ILReadOnlyInteractionEvalCtx;
import com.ixderio.lg.interceptor.internal.config.UplinkCfg;
import com.ixderio.lg.interceptor.internal.config.XpathMsgFieldAssignment;
import com.ixderio.lg.interceptor.sdk.ClientInteraction;
import com.ixderio.lg.interceptor.sdk.Interaction;
import com.ixderio.lg.interceptor.sdk.InteractionStub;
import com.ixderio.lg.interceptor.sdk.Part;
import com.ixderio.sdk.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Document;

/**
 * Message Field Evaluation support.
 * User can configure an IL function to determine whether an XPath expression
 * should be evaluated on a part.
 * The results of the XPath evaluations are stored to appropriate message field names.
 */

public final class MsgFieldEval
{

  static {
    // Built once and shared; each parse takes a fresh DocumentBuilder from it.
    itsBuilderFactory = newDocumentBuilderFactory();
  }

  /** This ctor creates a new instance. */
  public MsgFieldEval()
  {
    super();
  }

  /** Evaluates the configured XPath assignments on the parts. */
  public Map<String, String> evaluateXpaths(UplinkCfg theCfg,
                                            InteractionStub theInteractionStub,
                                            List<Part> theParts,
                                            XpathMsgFieldAssignment[] theAssignments,
                                            Map<String, String> theMsgFields)
  {

    ILPrimitiveFactory aFilterIL = theCfg.getPartFilterIL();
    if (aFilterIL == null)
    {
      // Without a filter function, no XPath is evaluated even when assignments exist.
      return theMsgFields;
    }

    if (GeneralUtil.isBlank(theAssignments))
    {
      return theMsgFields;
    }

    // Evaluation only starts when some assignment is a flow field; non-flow assignments alone
    // never trigger it.
    if (!atLeastOneRequired(theAssignments))
    {
      return theMsgFields;
    }

    if (!atLeastOneMsgFieldMissing(theAssignments, theMsgFields))
    {
      return theMsgFields;
    }

    // A null map is replaced by a new one that is returned; otherwise the caller's map is filled
    // in place.
    Map<String, String> aMsgFields =
      (theMsgFields == null) ? new HashMap<String, String>() : theMsgFields;

    // The stub must also be an Interaction for this cast, and the last flag tells the context
    // whether it is the client side.
    ILReadOnlyInteractionEvalCtx anEvalCtx =
      new ILReadOnlyInteractionEvalCtx(theCfg, theCfg.getILFunctions(),
                                       (Interaction) theInteractionStub,
                                       theInteractionStub instanceof ClientInteraction);

    // Holders are made only for fields the map lacks, so existing values are never overwritten.
    List<XPathImpl> aList = createAssignments(aMsgFields, theAssignments);

    for (int idx=0, num=theParts.size(); idx < num; idx++)
    {
      Part aPart = theParts.get(idx);

      // The filter is consulted per part against the remaining holders only, because complete
      // removes holders once their value is applied.
      List<XPathImpl> aFilteredList = filteredAssignmentList(anEvalCtx, aFilterIL, aPart, aList);
      if (aFilteredList.isEmpty())
      {
        continue;
      }

      Part aNewPart = eval(aPart, aFilteredList);
      // The caller's list receives the buffered copy in place of the part whose content was
      // consumed.
      if (aNewPart != aPart)
        theParts.set(idx, aNewPart);

      // Stops early once every holder is applied, e.g. three holders with two filled by the first
      // part and the last by the second part end the loop after the second part.
      if (complete(aMsgFields, aList)) break;
    }

    return aMsgFields;
  }

  protected Part eval(Part thePart, List<XPathImpl> theXpaths)
  {
    BufferedPartContent aContent = new BufferedPartContent();
    try
    {
      // Failures while writing or evaluating are logged; convert still runs so whatever was
      // buffered is kept.
      thePart.writeContentTo(aContent);
      // Null when nothing was buffered, in which case parsing fails inside executeEvaluators and
      // is only logged.
      InputStream aStream = aContent.toInputStream();
      executeEvaluators(aStream, theXpaths);
    }
    catch (Exception e)
    {
      Log.ERROR.log(e);
    }
    return aContent.convert(thePart);
  }

  public void executeEvaluators(InputStream theStream, List<XPathImpl> theXpaths)
  {
    Document aDoc;
    try
    {
      // A part that does not parse as XML is logged and skipped, so its holders keep no value from
      // it.
      aDoc = itsBuilderFactory.newDocumentBuilder().parse(theStream);
    }
    catch (Exception e)
    {
      Log.ERROR.log(e);
      return;
    }

    for (XPathImpl aXPath : theXpaths)
    {
      try
      {
        // String evaluation of a path that matches nothing yields an empty string rather than
        // null, and that empty string becomes the holder's first and only value.
        String aString = (String) 
          aXPath.getXPathExpression().evaluate(aDoc, XPathConstants.STRING);
        if (aString != null)
        {
          aXPath.addStringValue(aString);
        }
      }
      catch (XPathExpressionException e)
      {
        // A failing expression is logged and the remaining expressions still run.
        Log.ERROR.log(e);
      }
    }
  }

  private static java.util.List<XPathImpl> createAssignments(Map<String, String> theMap, 
                                                             XpathMsgFieldAssignment[] theArray)
  {
    java.util.List<XPathImpl> aList = new ArrayList<XPathImpl>(theArray.length);
    for (XpathMsgFieldAssignment anAssign : theArray)
    {
      if (theMap.containsKey(anAssign.getMsgFieldName()))
        continue;
      aList.add(new XPathImpl(anAssign));
    }
    return aList;
  }

  private static boolean complete(Map<String, String> theMap, java.util.List<XPathImpl> theList)
  {
    // Walks backwards so that remove(idx) never shifts an entry not yet visited.
    for (int idx=theList.size(); idx-- > 0;)
    {
      XPathImpl anXPath = theList.get(idx);
      // Holders still without a value stay in the list for later parts.
      if (!anXPath.apply(theMap))
        continue;

      theList.remove(idx);
    }

    return theList.isEmpty();
  }


  private static java.util.List<XPathImpl> 
  filteredAssignmentList(ILEvalCtx theEvalCtx, ILPrimitiveFactory theFilterIL, 
                         Part thePart, List<XPathImpl> theList)
  {
    java.util.List<XPathImpl> aResultList = new ArrayList<XPathImpl>(theList.size());
    for (XPathImpl anXPath : theList )
    {
      try
      {
      // The filter receives the assignment's bean and the part wrapped as a bean, and it must
      // return a Boolean; null or false excludes the holder, and an exception excludes only that
      // holder, logged as a warning.
      Boolean aResult = (Boolean) theEvalCtx.eval(theFilterIL, new Object[] {anXPath.getILBean(), 
                                                                             new ILBean(itsPartBI, thePart, true)});
      if (aResult == null || !aResult) continue;
        aResultList.add(anXPath);
      }
      catch (Exception e) 
      {
        Log.WARNING.log(e);
      }
    }
    return aResultList;
  }


  private static boolean atLeastOneRequired(XpathMsgFieldAssignment[] theXPatanames)
  {
    for (XpathMsgFieldAssignment aName  : theXPatanames)
    {
      if (aName.isFlowField())
      {
        return true;
      }
    }
    return false;
  }


  private static boolean atLeastOneMsgFieldMissing(XpathMsgFieldAssignment[] theXPatanames,
                                                   Map<String, String> theMsgFields)
  {
    // With no existing fields, every assignment is missing; the assertion holds because
    // evaluateXpaths has already rejected an empty array.
    if (GeneralUtil.isBlank(theMsgFields))
    {
      assert GeneralUtil.length(theXPatanames) > 0;
      return true;
    }
    for (XpathMsgFieldAssignment aName  : theXPatanames)
    {
      if (!theMsgFields.containsKey(aName.getMsgFieldName()))
      {
        return true;
      }
    }
    return false;
  }


  private static DocumentBuilderFactory newDocumentBuilderFactory()
  {
    DocumentBuilderFactory aFactory = DocumentBuilderFactory.newInstance();
    aFactory.setNamespaceAware(true);
    // Part content is untrusted: don't resolve external entities or DTDs
    try
    {
      aFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      aFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      aFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    }
    catch (ParserConfigurationException e)
    {
      Log.WARNING.log(e);
    }
    aFactory.setXIncludeAware(false);
    return aFactory;
  }

  private static final DocumentBuilderFactory itsBuilderFactory;

  /**
   * Describes Part to the IL layer so filter calls can wrap each part.
   */
  private final static ILBeanInfo itsPartBI = ILBeanInfo.get(Part.class);
}
