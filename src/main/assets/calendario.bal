{"variant":{"width": 360, "height": 640},
 "views":[
  {"name": "title_pnl", "type": "Panel", "left": 0, "top": 0, "width": 360, "height": 60},
  {"name": "back_btn", "type": "Button", "left": 0, "top": 5, "width": 50, "height": 50, "parent": "title_pnl", "text": "❮", "textsize": 20, "color": "#00000000"},
  {"name": "titulo_lbl", "type": "ImageView", "left": 60, "top": 5, "width": 240, "height": 50, "parent": "title_pnl"},
  {"name": "subtitulo_lbl", "type": "Label", "left": 0, "top": 60, "width": 360, "height": 35, "halign": "CENTER"},
  {"name": "omni_logo", "type": "ImageView", "left": 130, "top": 600, "width": 100, "height": 35},
  {"name": "anadir_btn", "type": "Button", "left": 300, "top": 5, "width": 50, "height": 50, "parent": "title_pnl", "text": "+", "textsize": 24, "color": "#00000000"},
  {"name": "ascalendaradvanced1", "type": "Custom:com.dalvidex.upkey.ascalendaradvanced", "left": 0, "top": 100, "width": 360, "height": 300},
  {"name": "lista_lbl", "type": "Label", "left": 0, "top": 405, "width": 360, "height": 30},
  {"name": "listacerraduras", "type": "Custom:com.dalvidex.upkey.listadollaves", "left": 0, "top": 440, "width": 360, "height": 155, "custom": {"modo": "Seleccion", "altura": 60, "showrssi": false}}
 ]}
