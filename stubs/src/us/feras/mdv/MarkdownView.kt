// Stand-in for MarkdownView (us.feras.mdv), which no registry here serves:
// a WebView that renders markdown to HTML with commonmark and loads that HTML.
package us.feras.mdv

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import org.commonmark.parser.Parser
import org.commonmark.renderer.html.HtmlRenderer

class MarkdownView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    fun loadMarkdown(text: String) {
        val html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(text))
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }
}
