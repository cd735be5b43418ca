/*
 * Part of the directory-service stand-in: the directory service's triggers (IValidator), run by
 * the store's delete hook (see DirectoryStore), the way the maker's directory service runs them on
 * a delete. The elements to be deleted go, by type, to the triggers that validate that type:
 * first validate (a delete change with the element's before image; throwing refuses the whole
 * delete), then onDelete, whose changes (setElement) are stored before the elements go.
 *
 * The triggers are the classes TRIGGERS names (those on the class path). They see the store's
 * folders; a storage folder the store lacks, "/<product>/<types>" (e.g. /mq/clusters), holds the
 * elements of type <PRODUCT>_<TYPE> (MQ_CLUSTER) wherever they are kept.
 */
package com.bradetec.standin.ds;

import com.bradetec.mf.common.config.IDeltaElement;
import com.bradetec.mf.common.config.IElement;
import com.bradetec.mf.common.config.IElementIdentity;
import com.bradetec.mf.common.config.ITriggerDSContext;
import com.bradetec.mf.common.config.IValidationDSContext;
import com.bradetec.mf.common.config.IValidationElementChange;
import com.bradetec.mf.common.config.IValidator;
import com.bradetec.mf.common.dirconfig.DirectoryServiceException;
import com.bradetec.mf.common.dirconfig.IDirElement;
import com.bradetec.mx.config.IConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class DSTriggers implements DirectoryStore.DeleteHook
{
    private static final String[] TRIGGERS = { "com.bradetec.mq.dstriggers.DeleteTrigger" };

    private final List<IValidator> m_validators = new ArrayList<>();

    DSTriggers()
    {
        for (String name : TRIGGERS)
        {
            try
            {
                m_validators.add((IValidator)Class.forName(name).getDeclaredConstructor().newInstance());
            }
            catch (ClassNotFoundException e)
            {
                // a trigger not on the class path does not run
            }
            catch (ReflectiveOperationException e)
            {
                throw new IllegalStateException("Can't load trigger " + name, e);
            }
        }
    }

    public void beforeDelete(DirectoryStore store, String[] elementPaths) throws Exception
    {
        if (m_validators.isEmpty())
        {
            return;
        }
        Context context = new Context(new DSConfigServer(store));
        List<IDirElement> doomed = new ArrayList<>();
        for (String path : elementPaths)
        {
            doomed.add(context.getElement(path));
        }
        List<IDirElement[]> imagesPerValidator = new ArrayList<>();
        for (IValidator validator : m_validators)
        {
            List<String> types = Arrays.asList(validator.getElementTypesValidated());
            List<IDirElement> images = new ArrayList<>();
            List<IValidationElementChange> changes = new ArrayList<>();
            for (IDirElement element : doomed)
            {
                if (types.contains(element.getIdentity().getType()))
                {
                    images.add(element);
                    changes.add(deleteOf(element));
                }
            }
            if (!images.isEmpty())
            {
                validator.validate(context, changes.toArray(new IValidationElementChange[0]));
            }
            imagesPerValidator.add(images.toArray(new IDirElement[0]));
        }
        for (int i = 0; i < m_validators.size(); i++)
        {
            if (imagesPerValidator.get(i).length > 0)
            {
                m_validators.get(i).onDelete(context, imagesPerValidator.get(i));
            }
        }
        context.m_server.commit();
    }

    private static IValidationElementChange deleteOf(IElement beforeImage)
    {
        return new IValidationElementChange()
        {
            public boolean skipValidation()
            {
                return false;
            }

            public int getChangeType()
            {
                return 2;
            }

            public IElement getBeforeImage()
            {
                return beforeImage;
            }
        };
    }

    private static final class Context implements ITriggerDSContext, IValidationDSContext
    {
        private final DSConfigServer m_server;

        Context(DSConfigServer server)
        {
            m_server = server;
        }

        public boolean directoryExists(String directory)
        {
            return m_server.getStore().isFolder(directory) || !ofStorageType(directory).isEmpty();
        }

        public IElementIdentity[] listElements(String directory) throws DirectoryServiceException
        {
            DirectoryStore store = m_server.getStore();
            List<String> paths = new ArrayList<>();
            if (store.isFolder(directory))
            {
                for (String name : store.elements(directory))
                {
                    paths.add(DirectoryStore.child(directory, name));
                }
            }
            else
            {
                paths = ofStorageType(directory);
            }
            List<IElementIdentity> identities = new ArrayList<>();
            for (String path : paths)
            {
                identities.add(getElement(path).getIdentity());
            }
            return identities.toArray(new IElementIdentity[0]);
        }

        public IDirElement getElement(String name) throws DirectoryServiceException
        {
            try
            {
                return new BeanElement((IConfigBean)m_server.loadConfigElement(name));
            }
            catch (Exception e)
            {
                throw new DirectoryServiceException("No element " + name + ": " + e.getMessage(), e);
            }
        }

        public void setElement(IDeltaElement element) throws DirectoryServiceException
        {
            try
            {
                m_server.storeConfigElement(((BeanElement)element).getBean());
            }
            catch (Exception e)
            {
                throw new DirectoryServiceException("Can't store " + ((BeanElement)element).getBean().getName() + ": " + e.getMessage(), e);
            }
        }

        /** The elements of the type a storage folder "/<product>/<types>" holds. */
        private List<String> ofStorageType(String directory)
        {
            String[] parts = DirectoryStore.normalize(directory).substring(1).split("/");
            List<String> paths = new ArrayList<>();
            if (parts.length != 2 || !parts[1].endsWith("s"))
            {
                return paths;
            }
            String type = (parts[0] + "_" + parts[1].substring(0, parts[1].length() - 1)).toUpperCase();
            for (String path : m_server.getStore().elementsBelow("/"))
            {
                try
                {
                    if (BeanCodec.parse(m_server.getStore().read(path)).getAttribute("type").equals(type))
                    {
                        paths.add(path);
                    }
                }
                catch (Exception e)
                {
                    // an unreadable element is of no type
                }
            }
            return paths;
        }
    }
}
